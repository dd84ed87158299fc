package net.minecraftforge.fml.common;

/** Stand-in for FML's log: prints each message with its level. */
public class FMLLog {

    /**
     * The data arguments are ignored here; FML formats them into the message.
     */
    public static void info(String message, Object... data) {
        System.out.println("[FML/INFO] " + message);
    }

    public static void warning(String message, Object... data) {
        System.out.println("[FML/WARN] " + message);
    }

    public static void severe(String message, Object... data) {
        System.out.println("[FML/ERROR] " + message);
    }
}

package net.minecraftforge.fml.relauncher;

/** Stand-in for FML's launch handler: the side the game was started as. */
public class FMLLaunchHandler {

    static Side side = Side.CLIENT;

    public static Side side() {
        return side;
    }
}

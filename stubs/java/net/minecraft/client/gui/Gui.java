package net.minecraft.client.gui;

/** Stand-in for the game's drawing base: it draws by printing what it draws and where. */
public class Gui {

    public static void drawRect(int left, int top, int right, int bottom, int color) {
        // Coordinates print unswapped; the game orders them.
        System.out.printf("  rect %d,%d-%d,%d #%06x%n", left, top, right, bottom, color & 0xFFFFFF);
    }
}

package net.minecraft.client.gui;

/**
 * Stand-in for the game's font renderer: it draws by printing what it draws and where. A character
 * below U+0100 is 6 pixels wide, any other 9.
 */
public class FontRenderer {

    public int FONT_HEIGHT = 9;

    /**
     * Null throws here, unlike the game's renderer, which returns 0.
     */
    public int getStringWidth(String text) {
        int width = 0;
        for (char character : text.toCharArray()) {
            width += character < 0x100 ? 6 : 9;
        }
        return width;
    }

    /** Returns the x where the text ends. */
    public int drawString(String text, int x, int y, int color) {
        if (!text.isEmpty()) {
            System.out.printf("  text %d,%d #%06x \"%s\"%n", x, y, color & 0xFFFFFF, text);
        }
        return x + getStringWidth(text);
    }
}

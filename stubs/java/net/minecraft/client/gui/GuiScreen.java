package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** Stand-in for the game's screen base: its size, font renderer and life cycle. */
public class GuiScreen extends Gui {

    public Minecraft mc;
    public FontRenderer fontRenderer;
    public int width, height;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRenderer = mc.fontRenderer;
        this.width = width;
        this.height = height;
        initGui();
    }

    public void initGui() {
    }

    /**
     * Empty here; the game's draws the screen's buttons and labels.
     */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    public void onGuiClosed() {
    }
}

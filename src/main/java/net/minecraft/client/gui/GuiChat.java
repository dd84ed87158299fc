/*
 * On init, builds a focused text field near the bottom edge, seeds it with the opening text and
 * draws it each frame. A leading slash flags the field for alphabet input.
 */
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/**
 * The game's chat screen, bundled in the mod's jar: its line is a GuiTextField, and a chat opened
 * with a command asks for alphabet input.
 */
public class GuiChat extends GuiScreen {

    private final String defaultInputFieldText;
    protected GuiTextField inputField;

    public GuiChat(String defaultText) {
        defaultInputFieldText = defaultText;
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        inputField = new GuiTextField(fontRenderer, 4, height - 12);
        // Set before the seed text, because func_146180_a cuts text to the current limit, which
        // defaults to 32.
        inputField.setMaxStringLength(256);
        inputField.func_146195_b(true);
        inputField.func_146180_a(defaultInputFieldText);
        inputField.requestAlphabetInput = defaultInputFieldText.startsWith("/");
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        inputField.func_146194_f();
    }
}

/*
 * On init, makes a focused 35-character name field placed from the screen centre and draws it,
 * composition included, each frame; key repeat is on only while the screen is open.
 */
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/**
 * The game's anvil screen, bundled in the mod's jar: the item's new name is a GuiTextField.
 */
public class GuiRepair extends GuiScreen {

    private GuiTextField nameField;

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        nameField = new GuiTextField(fontRenderer, width / 2 - 26, height / 2 - 59);
        // This limit also caps what func_146191_b inserts from a commit.
        nameField.setMaxStringLength(35);
        nameField.func_146195_b(true);
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        nameField.func_146194_f();
    }
}

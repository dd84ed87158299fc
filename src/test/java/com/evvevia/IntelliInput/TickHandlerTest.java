/*
 * Checks what render ticks do to the IME. It should attach only while a focused, enabled field or
 * an editable sign or unsigned book is open, switch to alphanumeric for a command chat, and find
 * the game window again after it is recreated. Every change is followed by a tick before the
 * check.
 */
package com.evvevia.IntelliInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiEditSign;
import net.minecraft.tileentity.TileEntitySign;

import org.junit.Test;

public class TickHandlerTest extends GameFixture {

    @Test
    public void attachesTheImeOnlyWhileSomethingCanTakeText() {
        minecraft.displayGuiScreen(new GuiChat(""));
        minecraft.runRenderTick();
        assertTrue("focused field", windows.StubAttached());
        // Index 0 is the chat's field because the fixture's close emptied the list.
        GuiTextField field = (GuiTextField) IntelliInput.inputFields.get(0);
        field.setEnabled(false);
        minecraft.runRenderTick();
        assertFalse("disabled field", windows.StubAttached());
        field.setEnabled(true);
        field.func_146195_b(false);
        minecraft.runRenderTick();
        assertFalse("unfocused field", windows.StubAttached());

        closeScreen();
        assertTrue("closing drops the fields", IntelliInput.inputFields.isEmpty());
        assertFalse(windows.StubAttached());

        minecraft.displayGuiScreen(new GuiEditSign(new TileEntitySign()));
        minecraft.runRenderTick();
        assertTrue("sign", windows.StubAttached());
        closeScreen();
        minecraft.displayGuiScreen(new GuiScreenBook(true));
        minecraft.runRenderTick();
        assertTrue("unsigned book", windows.StubAttached());
        closeScreen();
        minecraft.displayGuiScreen(new GuiScreenBook(false));
        minecraft.runRenderTick();
        assertFalse("signed book", windows.StubAttached());
    }

    @Test
    public void commandChatSwitchesToAlphabetUntilTheNextEnable() {
        minecraft.displayGuiScreen(new GuiChat("/"));
        minecraft.runRenderTick();
        assertEquals(Imm32.IME_CMODE_ALPHANUMERIC, windows.StubConversion());
        closeScreen();
        // The next chat without a slash turns the mode back to native.
        minecraft.displayGuiScreen(new GuiChat(""));
        minecraft.runRenderTick();
        assertEquals(Imm32.IME_CMODE_NATIVE, windows.StubConversion());
    }

    @Test
    public void findsARecreatedGameWindowAgain() {
        windows.StubDestroyWindow(minecraft.window);
        minecraft.createWindow();
        for (int tick = 0; tick < 20; tick++) {
            minecraft.runRenderTick();
        }
        assertEquals(minecraft.window, IntelliInput.gethWnd());
        // The new window has no screen until one is opened, so the IME stays detached there; a
        // chat opened afterwards still receives the composition.
        assertFalse("no screen on the new window", windows.StubAttached());
        minecraft.displayGuiScreen(new GuiChat(""));
        minecraft.runRenderTick();
        windows.StubCompose("か".toCharArray(), new byte[1], 1);
        assertEquals("か", ((GuiTextField) IntelliInput.inputFields.get(0)).imeInputTexts.get(0).text);
    }
}

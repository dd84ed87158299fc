package com.evvevia.IntelliInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvevia.IntelliInput.NativeStructure.CandidateList;

import java.util.Arrays;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiEditSign;
import net.minecraft.tileentity.TileEntitySign;

import org.junit.Test;

public class RedirectWindowProcTest extends GameFixture {

    private GuiTextField openChat(String text) {
        minecraft.displayGuiScreen(new GuiChat(text));
        minecraft.runRenderTick();
        // The last field registered is the chat's, because the fixture's close left inputFields
        // empty and the chat builds one on init.
        return (GuiTextField) IntelliInput.inputFields.get(IntelliInput.inputFields.size() - 1);
    }

    private static void compose(String text, int... attributes) {
        // Attribute bytes past the ones given stay 0, which is ATTR_INPUT in Windows, so
        // compose(text) sends an all-input composition.
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < attributes.length; i++) {
            bytes[i] = (byte) attributes[i];
        }
        windows.StubCompose(text.toCharArray(), bytes, text.length());
    }

    private static void showCandidates(int selection, String... candidates) {
        // No candidates joins to an empty string, which the test uses to close the list.
        String list = String.join("\n", candidates);
        windows.StubCandidates(list.toCharArray(), list.length(), selection);
    }

    private static void commit(GuiScreen screen, String text) {
        minecraft.displayGuiScreen(screen);
        minecraft.runRenderTick();
        compose(text);
        windows.StubCommit();
    }

    @Test
    public void setContextReachesDefWindowProcWithoutTheUiBits() {
        assertEquals(Imm32.ISC_SHOWUIALL & 0x3ffffff0L, windows.StubSetContextLParam());
    }

    @Test
    public void previewsTheCompositionInRunsByAttribute() {
        GuiTextField field = openChat("");
        // Four chars marked input, target, target, input group into three runs; the middle run
        // "ん（" comes back as "ん(", with its bracket made ASCII.
        compose("かん（じ", Imm32.ATTR_INPUT, Imm32.ATTR_TARGET_CONVERTED, Imm32.ATTR_TARGET_CONVERTED, Imm32.ATTR_INPUT);
        assertEquals("the game's procedure gets the rest", Imm32.WM_IME_COMPOSITION, windows.StubGameMessage());
        assertEquals(3, field.imeInputTexts.size());
        assertEquals(IMEAttribute.TARGET_CONVERTED, field.imeInputTexts.get(1).attribute);
        assertEquals("ん(", field.imeInputTexts.get(1).text);
        windows.StubCommit();
    }

    @Test
    public void commitsIntoTheFirstFocusedFieldOnly() {
        // An unfocused field made before the chat and a focused one made after it check that the
        // first focused field in registration order takes the commit.
        GuiTextField unfocused = new GuiTextField(minecraft.fontRenderer, 0, 0);
        GuiTextField chat = openChat("a");
        GuiTextField second = new GuiTextField(minecraft.fontRenderer, 0, 0);
        second.func_146195_b(true);
        int keys = windows.StubKeysSent();
        compose("（漢§字）");
        windows.StubCommit();
        // "a" is kept because the seed text leaves the cursor at its end; § is dropped and the
        // brackets are made ASCII.
        assertEquals("a(漢字)", chat.func_146179_b());
        assertEquals("", unfocused.func_146179_b() + second.func_146179_b());
        assertNull(chat.imeInputTexts);
        // A commit sends exactly one key, 0xA8.
        assertEquals(keys + 1, windows.StubKeysSent());
        assertEquals(0xA8, windows.StubLastKey());
    }

    @Test
    public void cancelsACompositionNothingCanTake() {
        openChat("").func_146195_b(false);
        compose("か");
        assertEquals(0, windows.StubComposition(new char[8], 8));
    }

    @Test
    public void candidateListFollowsTheIme() {
        GuiTextField field = openChat("");
        compose("かんじ");
        showCandidates(1, "漢字", "感じ", "幹事");
        CandidateList list = field.candidateList;
        assertEquals(Arrays.asList("漢字", "感じ", "幹事"), list.candidates);
        assertEquals(1, list.selection);
        showCandidates(0);
        assertNull("closed", field.candidateList);

        // This flag is static and outlives the test, so it is set back to true below.
        IntelliInput.extendedEndComposition = false;
        showCandidates(0, "漢字", "感じ");
        // Without the extended end, a commit leaves the candidate list in place; with it, the
        // commit clears the list.
        windows.StubCommit();
        assertNotNull(field.candidateList);
        IntelliInput.extendedEndComposition = true;
        compose("かんじ");
        windows.StubCommit();
        assertNull("ended", field.candidateList);
    }

    @Test
    public void signAndBookTakeTextByTheirRules() throws Exception {
        String wide = "あいうえおかきくけこさしすせそたちつてと";
        IntelliInput.legacyLengthLimit = false;
        commit(new GuiEditSign(new TileEntitySign()), wide);
        // The quotes bound the whole drawn line, so this checks the exact prefix: 10 kana fit in
        // 90 pixels, and the legacy rule takes 15.
        assertTrue(drawn(minecraft.currentScreen).contains("\"" + wide.substring(0, 10) + "\""));
        closeScreen();
        IntelliInput.legacyLengthLimit = true;
        commit(new GuiEditSign(new TileEntitySign()), wide);
        assertTrue(drawn(minecraft.currentScreen).contains("\"" + wide.substring(0, 15) + "\""));
        closeScreen();

        commit(new GuiScreenBook(true), "本");
        assertTrue(drawn(minecraft.currentScreen).contains("\"本\""));
        closeScreen();
        commit(new GuiScreenBook(false), "本");
        // A signed book ignores the commit, and its capture is empty.
        assertEquals("", drawn(minecraft.currentScreen));
    }
}

/*
 * Appends IME commits to the sign line being edited under one of two length rules, and draws every
 * line, with the composition and candidate list at the end of the edited one.
 */
package net.minecraft.client.gui.inventory;

import com.evvevia.IntelliInput.IMEInputText;
import com.evvevia.IntelliInput.IntelliInput;
import com.evvevia.IntelliInput.NativeStructure.CandidateList;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.ChatAllowedCharacters;

import org.lwjgl.input.Keyboard;

/**
 * The game's sign editor, bundled in the mod's jar: it joins IntelliInput.inputFields when opened
 * and takes committed text into the line being edited.
 */
public class GuiEditSign extends GuiScreen {

    private final TileEntitySign tileSign;
    private int editLine;

    public ArrayList<IMEInputText> imeInputTexts;
    public CandidateList candidateList;

    public GuiEditSign(TileEntitySign teSign) {
        tileSign = teSign;
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        IntelliInput.inputFields.add(this);
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    /** Adds to the line being edited: 15 characters at most with the legacy limit, else what fits 90 pixels. */
    public void commitText(String text) {
        String line = tileSign.signText[editLine];
        for (char character : ChatAllowedCharacters.filterAllowedCharacters(text).toCharArray()) {
            // Checked before each character. The legacy rule stops once the line holds 15; the
            // other rule stops once the next character would push the width past 90 pixels, which
            // lets 10 of 20 kana in during the test. The first character that does not fit ends
            // the commit, so later narrower ones are never tried.
            if (IntelliInput.legacyLengthLimit ? line.length() >= 15 : fontRenderer.getStringWidth(line + character) > 90) {
                break;
            }
            line += character;
        }
        // Written back because the loop built a new String.
        tileSign.signText[editLine] = line;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < tileSign.signText.length; i++) {
            String line = tileSign.signText[i];
            // Lines are 10 pixels apart starting at y 40, with the left edge 45 pixels left of the
            // centre.
            int y = 40 + i * 10;
            if (i == editLine) {
                GuiTextField.drawIME(fontRenderer, line, line.length(), width / 2 - 45, y, imeInputTexts, candidateList);
            } else {
                fontRenderer.drawString(line, width / 2 - 45, y, 0);
            }
        }
    }
}

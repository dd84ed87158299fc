/*
 * Keeps one page string that IME commits append to when the book is unsigned, and draws it with
 * any composition and candidate list at its end. A signed book draws the page plain and ignores
 * commits.
 */
package net.minecraft.client.gui;

import com.evvevia.IntelliInput.IMEInputText;
import com.evvevia.IntelliInput.IntelliInput;
import com.evvevia.IntelliInput.NativeStructure.CandidateList;

import java.util.ArrayList;

import net.minecraft.util.ChatAllowedCharacters;

import org.lwjgl.input.Keyboard;

/**
 * The game's book screen, bundled in the mod's jar: it joins IntelliInput.inputFields when opened,
 * and an unsigned book takes committed text into its page; a signed one takes none.
 */
public class GuiScreenBook extends GuiScreen {

    private final boolean bookIsUnsigned;
    private String page = "";

    /**
     * Set from outside and only read here; null means there is no composition or list to draw.
     */
    public ArrayList<IMEInputText> imeInputTexts;
    public CandidateList candidateList;

    public GuiScreenBook(boolean isUnsigned) {
        bookIsUnsigned = isUnsigned;
    }

    public boolean isBookIsUnsigned() {
        return bookIsUnsigned;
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

    /** Adds to the page, 256 characters at most. */
    public void commitText(String text) {
        if (bookIsUnsigned) {
            page += ChatAllowedCharacters.filterAllowedCharacters(text);
            // Filters first, then caps: a 250-character page plus a 10-character commit keeps 256.
            page = page.substring(0, Math.min(page.length(), 256));
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        if (bookIsUnsigned) {
            // The cursor is the page length, so the composition always appears after the page
            // text.
            GuiTextField.drawIME(fontRenderer, page, page.length(), width / 2 - 56, 34, imeInputTexts, candidateList);
        } else {
            fontRenderer.drawString(page, width / 2 - 56, 34, 0);
        }
    }
}

/*
 * Holds one line of text with a cursor and a length cap, registers itself so the IME side can find
 * it, and inserts filtered commits at the cursor. drawIME lays out each piece at the x where the
 * previous one ended, and the book and sign reuse it.
 */
package net.minecraft.client.gui;

import com.evvevia.IntelliInput.IMEAttribute;
import com.evvevia.IntelliInput.IMEInputText;
import com.evvevia.IntelliInput.IntelliInput;
import com.evvevia.IntelliInput.NativeStructure.CandidateList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ChatAllowedCharacters;

/**
 * The game's text field, bundled in the mod's jar: it joins IntelliInput.inputFields when made and
 * draws the IME's composition at its cursor and the candidate list below it.
 */
public class GuiTextField extends Gui {

    private static final int TEXT_COLOR = 0xE0E0E0;
    private static final int SELECTED_COLOR = 0xFFFF55;
    /** The underline of a composition run, by attribute: a target clause is underlined thicker. */
    private static final int[] ATTRIBUTE_COLORS = {0xFFFFFF, 0xFFFF55, 0xAAAAAA, 0xFFFF55, 0xFF5555, 0x55FF55};

    private final FontRenderer fontRenderer;
    private final int x, y;
    private String text = "";
    private int cursorPosition;
    private int maxStringLength = 32;
    private boolean isFocused;
    private boolean isEnabled = true;
    boolean requestAlphabetInput;

    public ArrayList<IMEInputText> imeInputTexts;
    public CandidateList candidateList;

    public GuiTextField(FontRenderer fontRenderer, int x, int y) {
        this.fontRenderer = fontRenderer;
        this.x = x;
        this.y = y;
        // Every field registers on construction, focused or not; a test shows that only the first
        // focused one receives commits.
        IntelliInput.inputFields.add(this);
    }

    public boolean func_146206_l() {
        return isFocused;
    }

    public void func_146195_b(boolean isFocused) {
        this.isFocused = isFocused;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isRequestAlphabetInput() {
        return requestAlphabetInput;
    }

    public void setMaxStringLength(int length) {
        maxStringLength = length;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String text) {
        // With a limit of 3, "abcd" stores "abc" and moves the cursor to 3, the end.
        this.text = text.length() > maxStringLength ? text.substring(0, maxStringLength) : text;
        cursorPosition = this.text.length();
    }

    /** Writes the filtered text at the cursor, as much of it as the max length leaves room for. */
    public void func_146191_b(String textToWrite) {
        String filtered = ChatAllowedCharacters.filterAllowedCharacters(textToWrite);
        // Room is the limit minus the current length, floored at 0 so that a text already over the
        // limit gives an empty cut instead of a negative end. With limit 32 and a 30-character
        // text, "xyz" keeps "xy".
        filtered = filtered.substring(0, Math.min(filtered.length(), Math.max(0, maxStringLength - text.length())));
        // Inserts at the cursor and moves the cursor past the insert, so successive commits appear
        // in order.
        text = text.substring(0, cursorPosition) + filtered + text.substring(cursorPosition);
        cursorPosition += filtered.length();
    }

    public void func_146194_f() {
        drawIME(fontRenderer, text, cursorPosition, x, y, imeInputTexts, candidateList);
    }

    /**
     * Draws a line of text with the composition at the cursor, each run underlined by its
     * attribute, and the candidate list's page below it with its selection marked. The text field,
     * the sign and the book all draw through this.
     */
    public static void drawIME(FontRenderer fontRenderer, String text, int cursor, int x, int y, List<IMEInputText> composition, CandidateList candidates) {
        // Each drawString result is used as the x where the next piece starts.
        int end = fontRenderer.drawString(text.substring(0, cursor), x, y, TEXT_COLOR);
        if (composition != null) {
            for (IMEInputText run : composition) {
                int start = end;
                end = fontRenderer.drawString(run.text, start, y, TEXT_COLOR);
                boolean target = run.attribute == IMEAttribute.TARGET_CONVERTED || run.attribute == IMEAttribute.TARGET_NOTCONVERTED;
                // The underline sits just below the glyphs: two pixels for target clauses, one
                // otherwise. The colour is ATTRIBUTE_COLORS at the attribute's ordinal, so that
                // array needs one entry per IMEAttribute in declaration order.
                drawRect(start, y + fontRenderer.FONT_HEIGHT, end, y + fontRenderer.FONT_HEIGHT + (target ? 2 : 1), ATTRIBUTE_COLORS[run.attribute.ordinal()]);
            }
        }
        fontRenderer.drawString(text.substring(cursor), end, y, TEXT_COLOR);
        if (candidates != null) {
            // Clamps the page to the list: with 10 candidates, page start 9 and page size 9, last
            // is 10, so only index 9 is drawn.
            int last = Math.min(candidates.candidates.size(), candidates.pageStart + candidates.pageSize);
            for (int i = candidates.pageStart; i < last; i++) {
                boolean selected = i == candidates.selection;
                // Rows are numbered from 1 within the page and sit FONT_HEIGHT+3 apart below the
                // line; the selected row gets a "> " marker and yellow.
                fontRenderer.drawString((selected ? "> " : "  ") + (i - candidates.pageStart + 1) + " " + candidates.candidates.get(i),
                        x, y + (fontRenderer.FONT_HEIGHT + 3) * (i - candidates.pageStart + 1), selected ? SELECTED_COLOR : TEXT_COLOR);
            }
        }
    }
}

/*
 * Connects the Windows IME to the game's text input through static state that all methods share.
 * SearchhWnd finds this process's LWJGL window whose title contains "Minecraft", replaces its
 * window procedure with RedirectWindowProc and detaches its IME. After that, the IME handlers take
 * a fresh input context on each call and read the composition text, per-character attributes or
 * candidate list from it. They pass the result to the first suitable entry of inputFields, and
 * most of them release the context in a finally block. lastHIMC holds the detached context between
 * DisableIME and EnableIME. prevConversion and prevSentence hold the mode that
 * changeToAlphabetInput saved until resumeConversionStatus restores it.
 */
package com.evvevia.IntelliInput;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;
import com.sun.jna.ptr.IntByReference;
import com.evvevia.IntelliInput.NativeStructure.CandidateList;
import com.evvevia.IntelliInput.NativeStructure.Workaround.WinUser.INPUT;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;

import net.minecraftforge.fml.common.FMLLog;

public class IntelliInput {

    static final User32 user32 = User32.INSTANCE;
    static final User32_Callback user32_cb = User32_Callback.INSTANCE;
    static final Imm32 imm32 = Imm32.INSTANCE;
    /**
     * The single procedure object that ToSubclass installs; RedirectWindowProc keeps the previous
     * procedure in its static fields.
     */
    static final RedirectWindowProc redirectWindowProc = new RedirectWindowProc();
    static final boolean IS_DEBUG = false;

    /**
     * Null until SearchhWnd finds the window, and reset by checkHandler once that window is
     * destroyed.
     */
    private static WinDef.HWND hWnd;
    /**
     * A value of 0 means getProcessId has not computed the id yet.
     */
    private static int ProcessId;
    /**
     * Non-null exactly while DisableIME has detached the IME; while it is set, DisableIME,
     * changeToAlphabetInput and resumeConversionStatus do nothing.
     */
    private static Pointer lastHIMC;
    public static boolean lastIMEOpenStatus;
    public static boolean sanitizing = false;
    public static boolean legacyLengthLimit = false;
    public static boolean extendedEndComposition = false;

    /**
     * Both are null when no conversion status is saved.
     */
    public static Integer prevSentence = null;
    public static Integer prevConversion = null;

    /**
     * Holds entries of any type; the handlers act only on GuiTextField, GuiEditSign and
     * GuiScreenBook entries and skip the rest.
     */
    public static ArrayList<Object> inputFields = new ArrayList<>();

    public static void wakeUp() {
    }

    private static Pointer ImmGetContext() {
        return imm32.ImmGetContext(hWnd);
    }

    private static void ImmReleaseContext(Pointer hImc) {
        imm32.ImmReleaseContext(hWnd, hImc);
    }

    /**
     * Passing 0 detaches the IME from the window and returns the previous context, which is kept
     * for EnableIME; a second call returns early because lastHIMC is already set.
     */
    public static void DisableIME() {
        SearchhWnd();
        if (lastHIMC != null) {
            return;
        }

        Pointer hImc = ImmGetContext();
        try {
            lastHIMC = imm32.ImmAssociateContext(hWnd, 0);
        } finally {
            ImmReleaseContext(hImc);
        }
    }

    /**
     * lastHIMC must be cleared before resumeConversionStatus runs, because that method returns
     * early while lastHIMC is set.
     */
    public static void EnableIME() {
        SearchhWnd();
        if (lastHIMC == null) {
            return;
        }

        Pointer hImc = ImmGetContext();

        try {
            imm32.ImmAssociateContext(hWnd, lastHIMC);
            lastHIMC = null;
        } finally {
            ImmReleaseContext(hImc);
        }

        resumeConversionStatus();

    }

    /**
     * Any nonzero native status counts as open.
     */
    public static boolean getOpenIME() {
        Pointer hImc = ImmGetContext();

        try {
            if (imm32.ImmGetOpenStatus(hImc) == 0) {
                return false;
            } else {
                return true;
            }
        } finally {
            ImmReleaseContext(hImc);
        }

    }

    public static void setOpenIME(boolean isEnable) {
        Pointer hImc = ImmGetContext();
        try {
            imm32.ImmSetOpenStatus(hImc, isEnable);
        } finally {
            ImmReleaseContext(hImc);
        }
    }

    public static void setLastOpenIME() {
        lastIMEOpenStatus = getOpenIME();
    }

    /**
     * The context is released before the handle is returned, so callers receive it only as a value
     * to compare or store.
     */
    public static Pointer getHImc() {
        Pointer hImc = ImmGetContext();
        ImmReleaseContext(hImc);
        return hImc;
    }

    /**
     * Lets the composition go on when the first matching entry is a GuiTextField whose
     * func_146206_l returns true, any GuiEditSign, or a GuiScreenBook that isBookIsUnsigned. Each
     * early return still runs the finally block, so the context is released.
     */
    public static void OnIMEStartComposition(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
        Pointer hImc = ImmGetContext();
        try {
            for (Object textbox : IntelliInput.inputFields) {
                if (textbox instanceof net.minecraft.client.gui.GuiTextField) {
                    net.minecraft.client.gui.GuiTextField guiTextField = (net.minecraft.client.gui.GuiTextField)textbox;
                    if (guiTextField.func_146206_l()) {
                        return;
                    }
                } else if (textbox instanceof net.minecraft.client.gui.inventory.GuiEditSign) {
                    return;
                } else if (textbox instanceof net.minecraft.client.gui.GuiScreenBook) {
                    net.minecraft.client.gui.GuiScreenBook guiScreenBook = (net.minecraft.client.gui.GuiScreenBook)textbox;
                    if (guiScreenBook.isBookIsUnsigned()) {
                        return;
                    }
                }
            }
            // No editable field has focus: cancel the composition
            imm32.ImmNotifyIME(hImc, Imm32.NI_COMPOSITIONSTR, Imm32.CPS_CANCEL, 0);
        } catch (Exception ex) {
            printStacktrace(ex);
        } finally {
            ImmReleaseContext(hImc);
        }

    }

    /**
     * Fetches the finished text and delivers it to one field: the first focused GuiTextField,
     * whose preview is cleared first, or else the first sign or book found earlier in the list. It
     * then sends the dummy key event.
     */
    public static void CommitIMEComposition(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
        Pointer hIMC = ImmGetContext();
        try {
            // The size query returns a byte count, and this array of that many chars is at least
            // as large as the text needs.
            int bufferLen = imm32.ImmGetCompositionString(hIMC, Imm32.GCS_RESULTSTR, null, 0).intValue();
            char[] commitChar = new char[bufferLen];

            imm32.ImmGetCompositionString(hIMC, Imm32.GCS_RESULTSTR, commitChar, bufferLen);

            // Native.toString ends the string at the first NUL char, so the unused zeroed tail of
            // the array is dropped.
            String commitString = Sanitizing(Native.toString(commitChar));
            for (Object textbox : IntelliInput.inputFields) {
                if (textbox instanceof net.minecraft.client.gui.GuiTextField) {
                    net.minecraft.client.gui.GuiTextField guiTextField = (net.minecraft.client.gui.GuiTextField)textbox;
                    if (!guiTextField.func_146206_l()) continue;
                    guiTextField.imeInputTexts = null;
                    guiTextField.func_146191_b(commitString);
                } else if (textbox instanceof net.minecraft.client.gui.inventory.GuiEditSign) {
                    net.minecraft.client.gui.inventory.GuiEditSign guiEditSign = (net.minecraft.client.gui.inventory.GuiEditSign)textbox;
                    guiEditSign.commitText(commitString);
                } else if (textbox instanceof net.minecraft.client.gui.GuiScreenBook) {
                    net.minecraft.client.gui.GuiScreenBook guiScreenBook = (net.minecraft.client.gui.GuiScreenBook)textbox;
                    guiScreenBook.commitText(commitString);
                } else {
                    continue;
                }
                // Reached only after a field has received the text, so the commit is never
                // delivered twice.
                break;
            }

            sendNullKeydown();
        } catch (Exception ex) {
            printStacktrace(ex);
        } finally {
            ImmReleaseContext(hIMC);
        }

    }

    public static void UpdateIMEComposition(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
        Pointer hIMC = ImmGetContext();
        try {
            // This uses the same query-then-fetch pattern as the commit; the byte count sizes a
            // char array that is large enough.
            int bufferLen = imm32.ImmGetCompositionString(hIMC, Imm32.GCS_COMPSTR, null, 0).intValue();
            char[] compositionChars = new char[bufferLen];

            imm32.ImmGetCompositionString(hIMC, Imm32.GCS_COMPSTR, compositionChars, bufferLen);

            // Holds one attribute per character, so its length also bounds the index into
            // compositionChars. If it is null (no attributes or an error), the field keeps its previous
            // preview.
            IMEAttribute[] imeAttributes = getCharAttribute();
            if (imeAttributes == null) {
                return;
            }
            ArrayList<IMEInputText> inputTexts = new ArrayList<>();

            // Group consecutive characters sharing the same attribute
            for (int i = 0; i < imeAttributes.length; i++) {
                IMEAttribute imeAttribute = imeAttributes[i];
                char character = compositionChars[i];
                // The first character always opens a run.
                if (i == 0) {
                    inputTexts.add(new IMEInputText(imeAttribute, Sanitizing(String.valueOf(character))));
                } else {
                    IMEInputText lastInputText = inputTexts.get(inputTexts.size() - 1);
                    if (lastInputText.attribute != imeAttribute) {
                        inputTexts.add(new IMEInputText(imeAttribute, Sanitizing(String.valueOf(character))));
                    } else {
                        // Sanitizing maps single characters to single characters, so sanitizing
                        // one character at a time gives the same text as sanitizing the whole run.
                        // For example, attributes X, X, Y on "abc" give the runs "ab" and "c".
                        lastInputText.text += Sanitizing(String.valueOf(character));
                    }
                }
            }
            // The first focused GuiTextField, sign or book receives the list of runs itself, not a
            // copy.
            for (Object textbox : IntelliInput.inputFields) {
                if (textbox instanceof net.minecraft.client.gui.GuiTextField) {
                    net.minecraft.client.gui.GuiTextField guiTextField = (net.minecraft.client.gui.GuiTextField)textbox;
                    if (!guiTextField.func_146206_l()) continue;
                    guiTextField.imeInputTexts = inputTexts;
                    return;
                } else if (textbox instanceof net.minecraft.client.gui.inventory.GuiEditSign) {
                    net.minecraft.client.gui.inventory.GuiEditSign guiEditSign = (net.minecraft.client.gui.inventory.GuiEditSign)textbox;
                    guiEditSign.imeInputTexts = inputTexts;
                    return;
                } else if (textbox instanceof net.minecraft.client.gui.GuiScreenBook) {
                    net.minecraft.client.gui.GuiScreenBook guiScreenBook = (net.minecraft.client.gui.GuiScreenBook)textbox;
                    guiScreenBook.imeInputTexts = inputTexts;
                    return;
                }
            }
        } catch (Exception ex) {
            printStacktrace(ex);
        } finally {
            ImmReleaseContext(hIMC);
        }
    }

    /**
     * Drops the preview of one field, chosen the same way as in CommitIMEComposition, and uses no
     * IME context.
     */
    public static void ClearIMEComposition() {
        for (Object textbox : IntelliInput.inputFields) {
            if (textbox instanceof net.minecraft.client.gui.GuiTextField) {
                net.minecraft.client.gui.GuiTextField guiTextField = (net.minecraft.client.gui.GuiTextField)textbox;
                if (!guiTextField.func_146206_l()) continue;
                guiTextField.imeInputTexts = null;
            } else if (textbox instanceof net.minecraft.client.gui.inventory.GuiEditSign) {
                net.minecraft.client.gui.inventory.GuiEditSign guiEditSign = (net.minecraft.client.gui.inventory.GuiEditSign)textbox;
                guiEditSign.imeInputTexts = null;
            } else if (textbox instanceof net.minecraft.client.gui.GuiScreenBook) {
                net.minecraft.client.gui.GuiScreenBook guiScreenBook = (net.minecraft.client.gui.GuiScreenBook)textbox;
                guiScreenBook.imeInputTexts = null;
            } else {
                continue;
            }
            break;
        }
    }

    public static void OpenCandidateList(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
        Pointer hIMC = ImmGetContext();
        try {
            // The native call returns the size in bytes, and 0 means no candidate list exists;
            // only list index 0 is read.
            int bufferLen = imm32.ImmGetCandidateListW(hIMC, 0, null, 0);
            if (bufferLen == 0) {
                return;
            }
            // UTF-16 uses two bytes per char, so 200 bytes need 100 chars.
            char[] candidateChars = new char[bufferLen/2];
            imm32.ImmGetCandidateListW(hIMC, 0, candidateChars, bufferLen);

            // CandidateList parses the raw native layout from this char array.
            CandidateList candidateList = new CandidateList(candidateChars);
            for (Object textbox : IntelliInput.inputFields) {
                if (textbox instanceof net.minecraft.client.gui.GuiTextField) {
                    net.minecraft.client.gui.GuiTextField guiTextField = (net.minecraft.client.gui.GuiTextField)textbox;
                    if (!guiTextField.func_146206_l()) continue;
                    guiTextField.candidateList = candidateList;
                    return;
                } else if (textbox instanceof net.minecraft.client.gui.inventory.GuiEditSign) {
                    net.minecraft.client.gui.inventory.GuiEditSign guiEditSign = (net.minecraft.client.gui.inventory.GuiEditSign)textbox;
                    guiEditSign.candidateList = candidateList;
                    return;
                } else if (textbox instanceof net.minecraft.client.gui.GuiScreenBook) {
                    net.minecraft.client.gui.GuiScreenBook guiScreenBook = (net.minecraft.client.gui.GuiScreenBook)textbox;
                    guiScreenBook.candidateList = candidateList;
                    return;
                }
            }
        } catch (Exception ex) {
            printStacktrace(ex);
        } finally {
            ImmReleaseContext(hIMC);
        }
    }

    /**
     * Clears the candidate list of one field, chosen as in ClearIMEComposition.
     */
    public static void closeCandidateList() {
        for (Object textbox : IntelliInput.inputFields) {
            if (textbox instanceof net.minecraft.client.gui.GuiTextField) {
                net.minecraft.client.gui.GuiTextField guiTextField = (net.minecraft.client.gui.GuiTextField) textbox;
                if (!guiTextField.func_146206_l()) continue;
                guiTextField.candidateList = null;
            } else if (textbox instanceof net.minecraft.client.gui.inventory.GuiEditSign) {
                net.minecraft.client.gui.inventory.GuiEditSign guiEditSign = (net.minecraft.client.gui.inventory.GuiEditSign) textbox;
                guiEditSign.candidateList = null;
            } else if (textbox instanceof net.minecraft.client.gui.GuiScreenBook) {
                net.minecraft.client.gui.GuiScreenBook guiScreenBook = (net.minecraft.client.gui.GuiScreenBook) textbox;
                guiScreenBook.candidateList = null;
            } else {
                continue;
            }
            break;
        }
    }

    /**
     * Returns one attribute per character of the composition, or null when there are no attribute
     * bytes or when the native call throws. The bytes go through the W function with a byte buffer
     * because attributes are single bytes.
     */
    public static IMEAttribute[] getCharAttribute() {
        Pointer hIMC = ImmGetContext();
        try {
            int bufferLen = imm32.ImmGetCompositionStringW(hIMC, Imm32.GCS_COMPATTR, null, 0).intValue();
            if (bufferLen == 0) {
                return null;
            }

            byte[] attributeBytes = new byte[bufferLen];

            imm32.ImmGetCompositionStringW(hIMC, Imm32.GCS_COMPATTR, attributeBytes, bufferLen);

            IMEAttribute[] retValue = new IMEAttribute[bufferLen];
            for (int i=0;i<attributeBytes.length;i++) {

                retValue[i] = IMEAttribute.fromValue(attributeBytes[i]);
            }

            return retValue;
        } catch (Exception ex) {
            printStacktrace(ex);
            return null;
        } finally {
            ImmReleaseContext(hIMC);
        }
    }

    /**
     * Does nothing once the window is cached. Otherwise it enumerates the top-level windows and
     * accepts the first one whose title contains "Minecraft", whose class equals "LWJGL" ignoring
     * case, and whose owning process is this JVM. Titles and class names are read into buffers of
     * 128 chars.
     */
    public static void SearchhWnd() {
        if (hWnd != null) {
            return;
        }

        user32.EnumWindows(new WinUser.WNDENUMPROC() {

            // The parameter hides the static field, so the match is stored explicitly through
            // IntelliInput.hWnd below.
            public boolean callback(WinDef.HWND hWnd, Pointer userData) {
                char[] windowText = new char[128];
                user32.GetWindowText(hWnd, windowText, 128);
                String wText = Native.toString(windowText);

                if (wText.contains("Minecraft")) {
                    char[] classText = new char[128];
                    user32.GetClassName(hWnd, classText, 128);
                    String cText = Native.toString(classText);

                    if (cText.equalsIgnoreCase("LWJGL")) {
                        IntByReference retPID = new IntByReference();
                        user32.GetWindowThreadProcessId(hWnd, retPID);
                        if (retPID.getValue() == getProcessId()) {
                            // The order matters. The field must be set before DisableIME, whose
                            // own SearchhWnd call then returns at once, and before
                            // sendNullKeydown, which compares against it. ToSubclass must also run
                            // before sendNullKeydown, which returns early until a previous
                            // procedure is saved.
                            IntelliInput.hWnd = hWnd;

                            IntelliInput.ToSubclass();
                            user32_cb.SetActiveWindow(IntelliInput.hWnd);
                            sendNullKeydown();
                            DisableIME();
                            // Returning false stops the enumeration.
                            return false;
                        }
                    }
                }
                return true;
            }
        }, null);
    }

    // Replace the game window's procedure so IME messages can be intercepted
    private static void ToSubclass() {
        // The previous procedure is saved before it is replaced so that RedirectWindowProc can
        // hold it. Only a 32-bit result takes the GetWindowLong path; 64 and the unknown result -1
        // both use the Ptr variants.
        if (getOsBit() == 32) {
            RedirectWindowProc.prevWndProcInteger = user32.GetWindowLong(hWnd, WinUser.GWL_WNDPROC);
            user32_cb.SetWindowLong(hWnd, WinUser.GWL_WNDPROC, redirectWindowProc);
        } else {
            RedirectWindowProc.prevWndProc = user32.GetWindowLongPtr(hWnd, WinUser.GWL_WNDPROC);
            user32_cb.SetWindowLongPtr(hWnd, WinUser.GWL_WNDPROC, redirectWindowProc);
        }
    }

    /**
     * Relies on the runtime name beginning with the process id before "@", so "1234@host" gives
     * 1234.
     */
    public static int getProcessId() {
        if (ProcessId == 0) {
            RuntimeMXBean bean = ManagementFactory.getRuntimeMXBean();
            String vmName = bean.getName();
            ProcessId = Integer.valueOf(vmName.split("@")[0]);
        }
        return ProcessId;
    }

    /**
     * The result may still be null when no matching window exists.
     */
    public static WinDef.HWND gethWnd() {
        if (hWnd == null) {
            SearchhWnd();
        }

        return hWnd;
    }

    /**
     * Sets the handle directly, without the subclassing and IME detach that SearchhWnd performs.
     */
    public static void sethWnd(WinDef.HWND value) {
        hWnd = value;
    }

    // Sends a dummy key event (virtual key 0xA8) to the foreground game window
    public static void sendNullKeydown() {
        // Nothing is sent until the window procedure has been replaced.
        if (RedirectWindowProc.prevWndProc == null && RedirectWindowProc.prevWndProcInteger == null) {
            return;
        }
        // SendInput injects into the input stream of the foreground window, so the event is sent
        // only while the game window holds the foreground.
        if (!hWnd.equals(user32_cb.GetForegroundWindow())) {
            return;
        }

        INPUT input = new INPUT();

        // INPUT_KEYBOARD selects the keyboard member, which matches setType("ki").
        input.type = new WinDef.DWORD(WinUser.INPUT.INPUT_KEYBOARD);
        input.input = new INPUT.INPUT_UNION();
        input.input.setType("ki");
        input.input.ki.wVk = new WinDef.WORD(0xA8);
        // The scan code comes from the same virtual key, 0xA8.
        input.input.ki.wScan = new WinDef.WORD(user32_cb.MapVirtualKeyA(0xA8, WinUser.MAPVK_VK_TO_VSC));
        input.input.ki.dwFlags = new WinDef.DWORD(1L);


        INPUT[] inArray = {input};
        // The count of 1 matches the one-element array, and the size passed is that of a single
        // INPUT structure.
        user32_cb.SendInput(new WinDef.DWORD(1), inArray, inArray[0].size());
    }

    /**
     * Does nothing before the first discovery. If the window has been destroyed, it clears the
     * handle and the context saved for it, and searches again, which detaches the new window's IME.
     */
    public static void checkHandler() {
        if (hWnd == null) return;

        if(!user32_cb.IsWindow(hWnd)) {
            hWnd = null;
            // The saved context belongs to the destroyed window; clearing it lets the DisableIME
            // run inside SearchhWnd detach the IME of the new window instead of returning early.
            lastHIMC = null;
            SearchhWnd();
        }
    }

    /**
     * Prefers sun.arch.data.model. If that property is absent, blank or any value other than "32"
     * or "64", it falls back to the suffix of os.arch, so "amd64" gives 64 and any other suffix
     * gives 32. It returns -1 only when os.arch is absent or blank as well.
     */
    private static final int getOsBit() {
        String os = System.getProperty("sun.arch.data.model");
        if (os != null && (os = os.trim()).length()>0) {
            if ("32".equals(os)) {
                return 32;
            } else if ("64".equals(os)) {
                return 64;
            }
        }

        os = System.getProperty("os.arch");
        if(os != null && (os = os.trim()).length()>0) {
            if (os.endsWith("32")) {
                return 32;
            } else if (os.endsWith("64")) {
                return 64;
            } else {
                return 32;
            }
        }

        return -1;
    }

    /**
     * When the sanitizing flag is on, fullwidth parentheses and braces become their ASCII forms,
     * so "（a）" becomes "(a)".
     */
    public static String Sanitizing(String string){
        if(sanitizing) {
            return string.replace("（","(").replace("）",")").replace("｛","{").replace("｝","}");
        }else{
            return string;
        }
    }

    /**
     * Skipped while the IME is detached. It saves the current modes and then switches conversion
     * to alphanumeric while keeping the sentence mode. A second call before resumeConversionStatus
     * saves the alphanumeric mode over the earlier one.
     */
    public static void changeToAlphabetInput(){
        SearchhWnd();
        if (lastHIMC != null) {
            return;
        }

        Pointer hImc = ImmGetContext();
        try {
            IntByReference sentence = new IntByReference();
            IntByReference conversion = new IntByReference();

            // The native call fills conversion and then sentence, which is the reverse of the
            // declaration order above.
            if (imm32.ImmGetConversionStatus(hImc, conversion, sentence)) {
                prevSentence = sentence.getValue();
                prevConversion = conversion.getValue();
                imm32.ImmSetConversionStatus(hImc, Imm32.IME_CMODE_ALPHANUMERIC, sentence.getValue());
            }

        } finally {
            ImmReleaseContext(hImc);
        }
    }

    public static void resumeConversionStatus(){
        SearchhWnd();
        if (lastHIMC != null) {
            return;
        }

        Pointer hImc = ImmGetContext();
        try {

            // The restore happens once: both values are cleared afterwards, so later calls do
            // nothing until another save.
            if (prevSentence != null && prevConversion != null) {

                imm32.ImmSetConversionStatus(hImc, prevConversion, prevSentence);
                prevConversion = null;
                prevSentence = null;
            }

        } finally {
            ImmReleaseContext(hImc);
        }

    }

    /**
     * True only when func_146206_l and isEnabled both return true.
     */
    public static boolean canTextboxInput(net.minecraft.client.gui.GuiTextField guiTextField) {
        return guiTextField.func_146206_l() && guiTextField.isEnabled();
    }

    public static boolean isKeyBindingPressed(net.minecraft.client.settings.KeyBinding keybinding){
        return keybinding.func_151468_f();
    }

    /**
     * Matches any os.name that begins with "windows", ignoring case.
     */
    public static boolean isWindows() {
        return System.getProperty("os.name").toLowerCase().startsWith("windows");
    }

    /**
     * Captures the full stack trace as text and logs it through FMLLog at warning level.
     */
    private static void printStacktrace(Exception ex) {
        java.io.StringWriter sw = new java.io.StringWriter();
        java.io.PrintWriter pw = new java.io.PrintWriter(sw);
        ex.printStackTrace(pw);
        String trace = sw.toString();
        FMLLog.warning(trace, new Object[]{new Object()});
    }


}

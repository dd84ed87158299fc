/*
 * Declares a JNA binding to the Windows Input Method Manager library "Imm32", together with the
 * message, notification, composition-index, attribute and mode constants its callers pass to it or
 * compare against. Each method maps to the native function of the same name. The Unicode options
 * make strings wide, so an unsuffixed name resolves to its W variant where the library exports
 * one.
 */
package com.evvevia.IntelliInput;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

public interface Imm32 extends StdCallLibrary {
    /**
     * Loaded once, when the interface is first initialised; every caller shares this proxy.
     */
    Imm32 INSTANCE = Native.loadLibrary("Imm32", Imm32.class, W32APIOptions.UNICODE_OPTIONS);

    /**
     * Style bits for a composition or candidate form.
     */
    public static final int
            CFS_DEFAULT = 0x0000,
            CFS_RECT= 0x0001,
            CFS_POINT= 0x0002,
            CFS_FORCE_POSITION = 0x0020,
            CFS_CANDIDATEPOS = 0x0040,
            CFS_EXCLUDE = 0x0080;

    /**
     * Action values for the IMM set-composition-string call.
     */
    public static final int
            SCS_SETSTR = 9;
    @Deprecated
    public static final int SCS_CHANGEATTR = 18;
    @Deprecated
    public static final int SCS_CHANGECLAUSE = 36;
    public static final int
            SCS_SETRECONVERTSTRING = 65536,
            SCS_QUERYRECONVERTSTRING  = 131072;

    /**
     * Window message ids as Windows defines them; WM_IME_KEYLAST shares the value 271 with
     * WM_IME_COMPOSITION.
     */
    public static final int WM_CHAR = 0x0102;
    public static final int WM_IME_COMPOSITION = 271;
    /**
     * Index values for ImmGetCompositionString: GCS_COMPSTR gives the text being composed,
     * GCS_COMPATTR gives one attribute byte per character, and GCS_RESULTSTR gives the committed
     * text.
     */
    public static final int GCS_RESULTREADSTR = 512;
    public static final int GCS_COMPSTR = 8;
    public static final int GCS_COMPATTR = 16;
    public static final int GCL_REVERSECONVERSION = 2;
    public static final int GCS_RESULTSTR = 2048;
    public static final int WM_IME_STARTCOMPOSITION = 269;
    public static final int WM_IME_ENDCOMPOSITION = 270;
    public static final int WM_IME_KEYLAST = 271;
    public static final int WM_IME_SETCONTEXT = 641;
    public static final int WM_IME_NOTIFY = 642;
    public static final int WM_IME_CONTROL = 643;
    public static final int WM_IME_COMPOSITIONFULL = 644;
    public static final int WM_IME_SELECT = 645;
    public static final int WM_IME_CHAR = 646;
    public static final int WM_IME_REQUEST = 648;
    @Deprecated
    public static final int WM_IME_KEYDOWN = 656;
    @Deprecated
    public static final int WM_IME_KEYUP = 657;

    /**
     * Values carried in wParam of WM_IME_NOTIFY.
     */
    public static final int IMN_OPENCANDIDATE = 5;
    public static final int IMN_CHANGECANDIDATE = 3;
    public static final int IMN_SETOPENSTATUS = 8;
    public static final int IMN_CLOSECANDIDATE = 4;

    /**
     * Per-character attribute values that the GCS_COMPATTR query returns.
     */
    public static final int ATTR_INPUT = 0;
    public static final int ATTR_TARGET_CONVERTED = 1;
    public static final int ATTR_CONVERTED = 2;
    public static final int ATTR_TARGET_NOTCONVERTED = 3;
    public static final int ATTR_INPUT_ERROR = 4;
    public static final int ATTR_FIXEDCONVERTED = 5;
    /**
     * ImmNotifyIME with NI_COMPOSITIONSTR and CPS_CANCEL discards the current composition.
     */
    public static final int CPS_CANCEL = 4;
    public static final int NI_COMPOSITIONSTR = 21;

    /**
     * 0x80000000 and 0xC000000F exceed Integer.MAX_VALUE, so Java stores them as negative ints
     * with the same 32-bit pattern.
     */
    public static final int
            ISC_SHOWUICANDIDATEWINDOW = 0x00000001,
            ISC_SHOWUICOMPOSITIONWINDOW = 0x80000000,
            ISC_SHOWUIGUIDELINE = 0x40000000,
            ISC_SHOWUIALLCANDIDATEWINDOW = 0x0000000F,
            ISC_SHOWUIALL = 0xC000000F;

    /**
     * Conversion-mode bits; the alphanumeric value 0 is the mode with the native bit cleared.
     */
    public static final int IME_CMODE_ALPHANUMERIC = 0x0000,
            IME_CMODE_NATIVE = 0x0001;

    /**
     * Each context obtained here must be handed back through ImmReleaseContext with the same
     * window.
     */
    Pointer ImmGetContext(
            WinDef.HWND hWnd
    );

    boolean ImmReleaseContext(
            WinDef.HWND hWnd,
            Pointer hImc
    );

    boolean ImmSetCompositionWindow(
            Pointer hImc,
            Pointer lpCompForm
    );

    boolean ImmSetStatusWindowPos(
            Pointer hImc,
            Pointer lpptPos
    );

    boolean ImmSetCompositionFont(Pointer hImc, Pointer lplf);

    boolean ImmSetOpenStatus(Pointer hImc, boolean fOpen);

    boolean ImmNotifyIME(Pointer hImc, int dwAction, int dwIndex, int dwValue);

    int ImmGetOpenStatus(Pointer hImc);

    /**
     * The int overload exists so that 0 can be passed as a null context, which detaches the IME
     * and returns the context that was associated; the Pointer overload reattaches a saved one.
     */
    Pointer ImmAssociateContext(WinDef.HWND hWnd, int value);
    Pointer ImmAssociateContext(WinDef.HWND hWnd, Pointer hIMC);

    /**
     * When called with a null buffer and length 0, it returns the size the data needs in bytes, so
     * callers query first and then fetch.
     */
    NativeLong ImmGetCompositionString(Pointer hImc, int dwIndex, char[] lpBuf, int dwLen);

    NativeLong ImmGetCompositionStringW(Pointer hImc, int dwIndex, byte[] lpBuf, int dwLen);

    int ImmGetCandidateListA(Pointer hImc, int dwIndex, byte[] lpCandList, int dwBufLen);
    int ImmGetCandidateList(Pointer hImc, int dwIndex, byte[] lpCandList, int dwBufLen);
    int ImmGetCandidateListW(Pointer hImc, int dwIndex, char[] lpCandList, int dwBufLen);

    /**
     * The conversion and sentence modes are written into the two out-parameters.
     */
    boolean ImmGetConversionStatus(Pointer hIMC, IntByReference lpfdwConversion, IntByReference lpfdwSentence);

    boolean ImmSetConversionStatus(Pointer hIMC, int fdwConversion, int fdwSentence);
}

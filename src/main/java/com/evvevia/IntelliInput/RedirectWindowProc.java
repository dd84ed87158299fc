/*
 * Acts as a replacement window procedure for the game window, intercepting IME messages and
 * handing them to IntelliInput's static handlers. Composition start, composition, end and
 * candidate notifications are routed to those handlers. Some messages are answered with 0 and stop
 * there. The rest, and any message whose handling throws, fall through to the previously installed
 * procedure held in the static fields. WM_IME_SETCONTEXT alone goes to DefWindowProc after its
 * flags are masked.
 */
package com.evvevia.IntelliInput;

import com.sun.jna.platform.win32.BaseTSD;
import com.sun.jna.platform.win32.WinDef;
import com.evvevia.IntelliInput.NativeStructure.WindowProc;

public class RedirectWindowProc implements WindowProc{

    private static final int WM_IME_SETCONTEXT = 0x0281;
    private static final int WM_IME_NOTIFY = 0x0282;
    private static final int WM_IME_CHAR = 0x0286;
    private static final int WM_IME_STARTCOMPOSITION = 0x010D;
    private static final int WM_IME_ENDCOMPOSITION = 0x010E;
    private static final int WM_IME_COMPOSITION = 0x010F;

    private static final int GCS_COMPSTR = 0x0008;
    private static final int GCS_RESULTSTR = 0x0800;

    private static final int IMN_CHANGECANDIDATE = 0x0003;
    private static final int IMN_CLOSECANDIDATE = 0x0004;
    private static final int IMN_OPENCANDIDATE = 0x0005;
    private static final int IMN_SETOPENSTATUS = 0x0008;

    /**
     * Previous window procedure; callback forwards to it when it is non-null, and otherwise to the
     * int handle in prevWndProcInteger through the int overload of CallWindowProc.
     */
    static BaseTSD.LONG_PTR prevWndProc;
    static Integer prevWndProcInteger = null;

    @Override
    public WinDef.LRESULT callback(WinDef.HWND hWnd, int Msg, WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
        try {
            if(Msg == WM_IME_STARTCOMPOSITION) {
                IntelliInput.OnIMEStartComposition(wParam, lParam);

                return new WinDef.LRESULT(0);
            } else if(Msg == WM_IME_CHAR){
                // WM_IME_CHAR is consumed here: returning 0 keeps it from both the previous
                // procedure and DefWindowProc, so DefWindowProc never converts it into WM_CHAR
                // messages.
                return new WinDef.LRESULT(0);
            }else if(Msg == WM_IME_COMPOSITION) {

                // GCS_RESULTSTR is tested first, so an lParam carrying both flags, e.g. 0x0808, is
                // committed rather than updated; after any of these branches the message still
                // reaches the previous procedure.
                if ((lParam.longValue() & GCS_RESULTSTR) != 0) {//commit composition result

                    IntelliInput.CommitIMEComposition(wParam, lParam);

                } else if ((lParam.longValue() & GCS_COMPSTR) != 0) {//update composition panel

                    IntelliInput.UpdateIMEComposition(wParam, lParam);

                } else if (lParam.intValue() == 0) {

                    // Reached only when lParam carries no flags at all.
                    IntelliInput.ClearIMEComposition();

                }


            }else if(Msg == WM_IME_ENDCOMPOSITION) {
                IntelliInput.ClearIMEComposition();
                // extendedEndComposition comes from the config file (default true); when set,
                // ending a composition also closes the candidate list, and the message is still
                // forwarded afterwards.
                if(IntelliInput.extendedEndComposition)
                    IntelliInput.closeCandidateList();
            } else if (Msg == WM_IME_NOTIFY) {

                if (wParam.intValue() == IMN_OPENCANDIDATE) {

                    IntelliInput.OpenCandidateList(wParam, lParam);

                    return new WinDef.LRESULT(0);

                }else if(wParam.intValue() == IMN_CHANGECANDIDATE) {
                    // A change of candidates is handled exactly like opening the list, through
                    // OpenCandidateList.
                    IntelliInput.OpenCandidateList(wParam, lParam);

                    return new WinDef.LRESULT(0);

                }else if(wParam.intValue() == IMN_CLOSECANDIDATE) {

                    IntelliInput.closeCandidateList();

                    return new WinDef.LRESULT(0);
                }else if(wParam.intValue() == IMN_SETOPENSTATUS){

                }

            }else if(Msg == WM_IME_SETCONTEXT) {

                // keep the IME from drawing its own composition and candidate windows
                lParam.setValue(lParam.longValue() & 0x3ffffff0L);
                // Goes to DefWindowProc rather than the previous procedure; with the mask, an
                // lParam of 0xC000000F arrives as 0.
                return IntelliInput.user32_cb.DefWindowProc(hWnd, Msg, wParam, lParam);
            }
        }catch (Exception e){

        }
        // Fallthrough for unhandled messages, for composition and end-composition messages, for
        // IMN_SETOPENSTATUS, and for any handler exception.
        if(prevWndProc == null)
            return IntelliInput.user32_cb.CallWindowProc(prevWndProcInteger, hWnd, Msg, wParam, lParam);
        else
            return IntelliInput.user32_cb.CallWindowProc(prevWndProc, hWnd, Msg, wParam, lParam);
    }
}

/*
 * JNA binding to user32 with the Unicode options. It exposes the window-procedure, window,
 * keyboard and input-injection calls the rest of the code uses.
 */
package com.evvevia.IntelliInput;

import com.sun.jna.Callback;
import com.sun.jna.LastErrorException;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.BaseTSD;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;
import com.evvevia.IntelliInput.NativeStructure.Workaround.WinUser;

public interface User32_Callback extends StdCallLibrary {

    public static User32_Callback INSTANCE = Native.loadLibrary("user32", User32_Callback.class, W32APIOptions.UNICODE_OPTIONS );

    /**
     * Methods declaring LastErrorException make JNA read the thread's last error after the call
     * and throw if it is nonzero. Passing a Callback makes JNA hand native code a function pointer
     * that calls back into Java.
     */
    public int SetWindowLong(WinDef.HWND hWnd, int nIndex, Callback dwNewLong) throws LastErrorException;
    /**
     * user32 exports SetWindowLongPtr only in 64-bit builds; SetWindowLong covers 32-bit.
     */
    public int SetWindowLongPtr(WinDef.HWND hWnd, int nIndex, Callback dwNewLong) throws LastErrorException;
    public WinDef.LRESULT CallWindowProc(BaseTSD.LONG_PTR lpPrevWndFunc, WinDef.HWND hWnd, int Msg, WinDef.WPARAM wParam, WinDef.LPARAM lParam) throws LastErrorException;
    /**
     * Overload for a previous procedure held as a 32-bit int rather than a LONG_PTR.
     */
    public WinDef.LRESULT CallWindowProc(int lpPrevWndFunc, WinDef.HWND hWnd, int Msg, WinDef.WPARAM wParam, WinDef.LPARAM lParam) throws LastErrorException;
    public BaseTSD.LONG_PTR GetWindowLongPtr(WinDef.HWND hWnd, int nIndex);
    public WinDef.HWND SetActiveWindow(WinDef.HWND hWnd);
    public WinDef.HWND GetForegroundWindow();
    /**
     * Names the ANSI entry point directly.
     */
    public int MapVirtualKeyA(int uCode, int uMapType);
    public WinDef.LRESULT DefWindowProc(WinDef.HWND hWnd, int Msg, WinDef.WPARAM wParam, WinDef.LPARAM lParam);
    public boolean IsWindow(WinDef.HWND hWnd);
    /**
     * cbSize must be the byte size of a single INPUT structure.
     */
    public WinDef.DWORD SendInput(WinDef.DWORD nInputs, WinUser.INPUT[] pInputs, int cbSize);

}

package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.platform.win32.WinUser;

/**
 * A window procedure as a stdcall callback, to be installed with SetWindowLong(Ptr).
 */
public interface WindowProc extends WinUser.WindowProc {
}

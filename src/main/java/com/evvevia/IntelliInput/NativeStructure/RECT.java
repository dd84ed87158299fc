package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.platform.win32.WinDef;

/**
 * The Windows RECT structure, as COMPOSITIONFORM holds it.
 */
public class RECT extends WinDef.RECT {
}

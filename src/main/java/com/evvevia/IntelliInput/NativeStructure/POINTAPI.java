package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.platform.win32.WinDef;

/**
 * The Windows POINT structure, as COMPOSITIONFORM holds it.
 */
public class POINTAPI extends WinDef.POINT {
}

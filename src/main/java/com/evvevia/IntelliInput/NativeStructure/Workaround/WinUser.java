/*
 * Gives JNA the layout of a SendInput INPUT record: a type DWORD followed by a union sized to its
 * largest member, so that an array of these has the element size Windows expects.
 */
package com.evvevia.IntelliInput.NativeStructure.Workaround;

import com.sun.jna.Structure;
import com.sun.jna.Union;
import com.sun.jna.platform.win32.WinDef;

import java.util.Arrays;
import java.util.List;

/**
 * The SendInput structures. The union holds all three input kinds, so that INPUT, and so the size
 * passed to SendInput, has Windows' size.
 */
public interface WinUser {

    class INPUT extends Structure {
        public WinDef.DWORD type;
        public INPUT_UNION input = new INPUT_UNION();

        /**
         * JNA lays the fields out in this order, so type must come before the union, as in the
         * Windows struct.
         */
        protected List<String> getFieldOrder() {
            return Arrays.asList("type", "input");
        }

        public static class INPUT_UNION extends Union {
            public com.sun.jna.platform.win32.WinUser.MOUSEINPUT mi;
            public com.sun.jna.platform.win32.WinUser.KEYBDINPUT ki;
            public com.sun.jna.platform.win32.WinUser.HARDWAREINPUT hi;
        }
    }
}

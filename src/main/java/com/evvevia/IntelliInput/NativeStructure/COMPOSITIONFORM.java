/*
 * JNA mapping of the Win32 COMPOSITIONFORM structure: a style word, a point and a rectangle. The
 * ByReference and ByValue subclasses choose whether JNA passes it as a pointer or copies it
 * inline.
 */
package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class COMPOSITIONFORM extends Structure {
    public int dwStyle;
    public POINTAPI ptCurrentPos;
    public RECT rcArea;


    public COMPOSITIONFORM(){

    }

    /**
     * JNA lays out native memory in exactly this order, so the list must name every field in the
     * native struct's sequence.
     */
    protected List<String> getFieldOrder() {
        return Arrays.asList("dwStyle", "ptCurrentPos", "rcArea");
    }

    public COMPOSITIONFORM(int dwStyle, POINTAPI ptCurrentPos, RECT rcArea) {
        this.dwStyle = dwStyle;
        this.ptCurrentPos = ptCurrentPos;
        this.rcArea = rcArea;
    }

    public static class ByReference extends COMPOSITIONFORM implements Structure.ByReference {}

    public static class ByValue extends COMPOSITIONFORM implements Structure.ByValue {}
}

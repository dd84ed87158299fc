package com.sun.jna.win32;

/**
 * Stand-in for JNA's StdCall marker, placed ahead of jna on the class path. JNA binds stdcall only
 * on Windows; as this one is no AltCallingConvention, the mod's stdcall libraries and callbacks
 * use the platform's C convention, which the Windows stand-in (stubs/native/windows.c) is built with.
 */
public interface StdCall {
}

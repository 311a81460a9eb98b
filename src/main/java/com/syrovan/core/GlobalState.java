package com.syrovan.core;

/**
 * Process-wide flags shared between screens.
 */
public final class GlobalState
{
    /** 1 once an alarm enable request has succeeded. */
    public static int enableState = 0;
}

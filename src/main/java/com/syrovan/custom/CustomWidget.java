package com.syrovan.custom;

/**
 * Helper slot of the SD browser; the browser declares it and calls nothing on it.
 */
public final class CustomWidget
{
}

package com.syrovan.device;

/**
 * One storage card of a device. state: 0 normal, 1 formatting, 2-4 abnormal.
 */
public final class SdCardStatus
{
    public String devName;
    public int state;
}

package com.syrovan.device;

import com.syrovan.core.AppManager;

/**
 * Reads and writes the device's recording setting.
 */
public final class SettingsHelper
{
    /** "1" recording on, "0" off, null when the device cannot be read. */
    public static String getRecordState(int deviceHandle, String channel)
    {
        int state = AppManager.getInstance().getSdk().getRecordState(deviceHandle);
        return state == -1 ? null : String.valueOf(state);
    }

    /** True when the device took the setting. */
    public static boolean setRecordEnabled(int deviceHandle, boolean enabled)
    {
        return AppManager.getInstance().getSdk().setRecordState(deviceHandle, enabled) == 0;
    }
}

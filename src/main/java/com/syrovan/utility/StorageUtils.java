package com.syrovan.utility;

import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.syrovan.app.HomeApplication;

import java.io.File;

/**
 * Sizes of the SD card and the internal storage, in bytes and as text.
 */
public final class StorageUtils
{
    private static long total(File dir)
    {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    private static long free(File dir)
    {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    private static String text(long bytes)
    {
        return Formatter.formatFileSize(HomeApplication.appContext, bytes);
    }

    public static long getSdTotalSize()
    {
        return total(Environment.getExternalStorageDirectory());
    }

    public static long getSdUsedSize()
    {
        return getSdTotalSize() - free(Environment.getExternalStorageDirectory());
    }

    public static String getSdUsedText()
    {
        return text(getSdUsedSize());
    }

    public static String getSdFreeText()
    {
        return text(free(Environment.getExternalStorageDirectory()));
    }

    public static long getInternalTotalSize()
    {
        return total(Environment.getDataDirectory());
    }

    public static long getInternalUsedSize()
    {
        return getInternalTotalSize() - free(Environment.getDataDirectory());
    }

    public static String getInternalUsedText()
    {
        return text(getInternalUsedSize());
    }

    public static String getInternalFreeText()
    {
        return text(free(Environment.getDataDirectory()));
    }
}

/*
 * Each size is measured on one of two directories: the external storage root or the app's files
 * directory. Used space is total minus usable space, and the text forms go through Formatter with
 * the app context.
 */
package com.syrovan.utility;

import android.os.Environment;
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
        return dir.getTotalSpace();
    }

    private static long free(File dir)
    {
        // Usable rather than free space is measured, so space this app cannot write counts as
        // used.
        return dir.getUsableSpace();
    }

    /** The app's own files directory, on the data partition. */
    private static File internal()
    {
        return HomeApplication.appContext.getFilesDir();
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
        // Example: 32000000000 bytes total and 20000000000 usable give 12000000000 used.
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
        return total(internal());
    }

    public static long getInternalUsedSize()
    {
        return getInternalTotalSize() - free(internal());
    }

    public static String getInternalUsedText()
    {
        return text(getInternalUsedSize());
    }

    public static String getInternalFreeText()
    {
        return text(free(internal()));
    }
}

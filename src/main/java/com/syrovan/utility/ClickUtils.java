package com.syrovan.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import com.syrovan.app.HomeApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Click filtering, time parsing and the app's media files.
 */
public final class ClickUtils
{
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 800;

    private static long lastClickTime = -FAST_CLICK_MS;

    /** True when this tap follows the last accepted one too closely. */
    public static synchronized boolean isFastClick()
    {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < FAST_CLICK_MS)
        {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** ms since the epoch, or -1 when the text does not match the pattern. */
    public static long parseTime(String time, String pattern)
    {
        try
        {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * The file for a name: type 1 a record (records/*.hmv), 2 a picture (pictures/*.png), 7 a
     * picture kept from the SD card (sdcard/*.jpeg).
     */
    public static String getFilePath(int type, String name, Context context)
    {
        File base = context.getExternalFilesDir(null);
        if (base == null)
        {
            base = context.getFilesDir();
        }
        String folder = type == 1 ? "records" : type == 2 ? "pictures" : "sdcard";
        String extension = type == 1 ? ".hmv" : type == 2 ? ".png" : ".jpeg";
        File dir = new File(base, folder);
        dir.mkdirs();
        return new File(dir, name + extension).getPath();
    }

    public static boolean isSdCardAvailable(Context context)
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Writes the bitmap as a PNG; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path)
    {
        if (bitmap == null)
        {
            return false;
        }
        try
        {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return written;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /** Tells the media store about a new file so the gallery shows it. */
    public static void scanFile(String path)
    {
        HomeApplication.appContext.sendBroadcast(
            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}

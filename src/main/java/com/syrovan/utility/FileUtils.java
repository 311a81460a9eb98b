/*
 * Static helpers. copyFile creates the target's parent folders and streams the bytes across,
 * returning false on any exception. Both delete methods return the result of File.delete.
 */
package com.syrovan.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and deletes the app's media files.
 */
public final class FileUtils
{
    public static boolean copyFile(String from, String to)
    {
        try
        {
            InputStream in = new FileInputStream(from);
            new File(to).getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop; each pass writes only the n
            // bytes actually read.
            for (int n; (n = in.read(buffer)) > 0;)
            {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean deleteRecord(String path)
    {
        // False when the file is missing or cannot be removed.
        return new File(path).delete();
    }

    public static boolean deletePicture(String path)
    {
        return new File(path).delete();
    }
}

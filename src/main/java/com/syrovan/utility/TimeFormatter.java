package com.syrovan.utility;

/**
 * Small text helpers for the platform's strings.
 */
public final class TimeFormatter
{
    public static boolean isEmpty(String text)
    {
        return text == null || text.trim().length() == 0;
    }

    /** "2016-05-01T10:20:30" as "2016-05-01 10:20:30". */
    public static String format(String time)
    {
        return time == null ? "" : time.replace("T", " ");
    }
}

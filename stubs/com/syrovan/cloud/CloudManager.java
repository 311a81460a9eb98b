package com.syrovan.cloud;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for the cloud-storage service's client. It keeps the account's cloud service in memory:
 * state 0 unknown, 1 not opened, 2 normal, 4 stopped (unpaid), 5 stopped. enable, reactivate and
 * disable move it and answer 1 on success, 0 when refused.
 */
public final class CloudManager
{
    /** The account's state; tests may set it. */
    public static int state = 1;

    /** The time (ms) the account has paid up to; the service cannot run past it. Tests may set it. */
    public static long paidUntil = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;

    public static CloudInfo getCloudInfo()
    {
        if (state == 2 && System.currentTimeMillis() > paidUntil)
        {
            state = 4;
        }
        return new CloudInfo(state, getDeadline());
    }

    public static int enable()
    {
        return start();
    }

    public static int reactivate()
    {
        return start();
    }

    /** Runs the service while it is paid for. */
    private static int start()
    {
        if (System.currentTimeMillis() > paidUntil)
        {
            return 0;
        }
        state = 2;
        return 1;
    }

    public static int disable()
    {
        if (state != 2)
        {
            return 0;
        }
        state = 5;
        return 1;
    }

    /** The paid-up date, or null while the service was never opened. */
    public static String getDeadline()
    {
        return state < 2 ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(paidUntil));
    }
}

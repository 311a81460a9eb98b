package com.syrovan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrovan.core.AppManager;

import java.util.function.BooleanSupplier;

/** Shared test helpers: waiting for background work and signing in. */
public final class TestUtil
{
    /** Runs the main looper until the condition holds (background threads keep running), or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition)
    {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in as the stand-in platform's demo user (its first device is current). */
    public static void login()
    {
        assertTrue(AppManager.getInstance().login("demo", "demo123") == 0);
    }
}

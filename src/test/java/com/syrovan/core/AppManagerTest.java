/*
 * Checks that AppManager posts result codes, as Message.what, only to handlers registered when the
 * result arrives. A main-looper handler records codes and hears the alarm read. It misses a delete
 * made while it is removed, then hears the same delete once added back.
 */
package com.syrovan.core;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovan.TestUtil;
import com.syrovan.utility.AsyncRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest
{
    @Test
    public void resultCodesReachRegisteredHandlersOnly() throws InterruptedException
    {
        TestUtil.login();
        final List<Integer> codes = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                codes.add(msg.what);
            }
        };
        AppManager.getInstance().addHandler(handler);
        AppManager.getInstance().readAllAlarms();
        TestUtil.waitFor(() -> codes.contains(328));
        AppManager.getInstance().removeHandler(handler);
        AppManager.getInstance().deleteIpcDevice(999);
        CountDownLatch done = new CountDownLatch(1);
        // Runs an empty task through AsyncRunner and blocks until it has run, giving the unheard
        // delete time to finish before the handler is registered again.
        AsyncRunner.execute(done::countDown);
        done.await();
        AppManager.getInstance().addHandler(handler);
        AppManager.getInstance().deleteIpcDevice(999);
        TestUtil.waitFor(() -> codes.contains(621));
        assertEquals(List.of(328, 621), codes);
    }
}

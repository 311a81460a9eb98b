/*
 * Exercises the push proxy by sending the broadcast a push service would send, then checking what
 * follows. When the app is in front, an overlay window appears with an unread count. When another
 * app's task is on top, a status notification is posted. Malformed or disabled input produces
 * nothing, and client ids are rebroadcast as GOT_TOKEN. PushProxy is a singleton that outlives
 * each test, so setUp closes any overlay still shown. Overlay windows are counted through the
 * shadow window manager, and the switches, sound and unread count are read from the "user_info"
 * preferences.
 */
package com.syrovan.push.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.igexin.sdk.PushManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PushProxyTest
{
    /**
     * The assertions show how the description is split: text before "发生" becomes the source
     * ("客厅"), text from "发生" up to "。" becomes the message, and the part after it ("10:00")
     * becomes the time. A description without "发生" is ignored.
     */
    private static final String MSG = "{\"title\":\"报警\",\"sound\":\"default\",\"description\":\"客厅发生移动侦测报警。10:00\"}";

    private Application app;

    private ShadowWindowManagerImpl windows;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        // The shadow lists every view added to the window manager, which is how overlays are found
        // and counted.
        windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The proxy outlives a test: close an overlay an earlier test left open.
        View floatView = PushProxy.getInstance().floatView;
        // Clicking close is the only removal path used here; skip it when there is no overlay or
        // it is already hidden.
        if (floatView != null && floatView.isShown())
        {
            floatView.findViewById(R.id.btn_push_close).performClick();
        }
    }

    /** Plays the push service: a pass-through message (action 10001). */
    private void deliver(String payload)
    {
        Bundle extras = new Bundle();
        // The receiver reads action, payload bytes, taskid and messageid. getBytes uses the
        // platform default charset, so the JSON text is encoded that way.
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload.getBytes());
        extras.putString("taskid", "t1");
        extras.putString("messageid", "m1");
        // setPackage keeps the broadcast inside this app's receivers. Idling the main looper runs
        // the receiver and anything it posts before the caller asserts.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(app.getPackageName()).putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int broadcasts(String action)
    {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
        {
            // This counts every recorded broadcast with the action since the test began, so counts
            // build up across deliveries within one test.
            n += action.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void passThroughInForegroundShowsOverlay()
    {
        deliver(MSG);
        // After a delivery, the last feedback entry joins taskid, messageid and 90001 with
        // slashes.
        assertEquals("t1/m1/90001", PushManager.feedbacks.get(PushManager.feedbacks.size() - 1));
        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        View overlay = views.get(0);
        assertEquals("发生移动侦测报警", text(overlay, R.id.tv_push_desp));
        assertEquals("来自：客厅", text(overlay, R.id.tv_push_from));
        assertEquals("10:00", text(overlay, R.id.tv_push_time));
        // The unread counter starts at 1 and reads 2 on the next delivery in the same test, so
        // closing the overlay does not reset it.
        assertEquals("1", text(overlay, R.id.tv_push_unread));
        overlay.findViewById(R.id.btn_push_close).performClick();
        assertTrue(windows.getViews().isEmpty());

        deliver(MSG);
        assertEquals("2", text(windows.getViews().get(0), R.id.tv_push_unread));
        // Tapping the overlay body, not its close button, dismisses it and sends exactly one
        // NOTIFICATION_CLICK broadcast.
        windows.getViews().get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows.getViews().isEmpty());
        assertEquals(1, broadcasts("com.syrovan.push.action.NOTIFICATION_CLICK"));

        deliver(MSG);
        // An overlay left alone is gone after five seconds, and the foreground path never posts
        // notification id 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(windows.getViews().isEmpty());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100));
    }

    @Test
    public void passThroughInBackgroundNotifies()
    {
        // A single running task whose top activity belongs to another package puts the proxy on
        // the background path.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("other.app", "other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        deliver(MSG);
        Notification n = shadowOf(nm).getNotification(100);
        assertEquals("报警", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("客厅发生移动侦测报警。10:00", n.tickerText.toString());
        assertEquals(1, n.number);
        // The message's "default" sound becomes the DEFAULT_SOUND flag in the notification
        // defaults.
        assertEquals(Notification.DEFAULT_SOUND, n.defaults);
        assertTrue(windows.getViews().isEmpty());

        // A chosen sound replaces the default one.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("push_sound_res_id", 7).commit();
        deliver(MSG);
        n = shadowOf(nm).getNotification(100);
        assertEquals("android.resource://" + app.getPackageName() + "/7", n.sound.toString());
        assertEquals(2, n.number);
    }

    @Test
    public void ignoredMessages()
    {
        // None of these five deliveries may add an overlay or raise push_unread_count: an empty
        // payload, non-JSON text, a description lacking "发生", push_notify_enabled off, and
        // push_enabled off while notifications are on.
        deliver("");
        deliver("not json");
        deliver(MSG.replace("发生", ""));
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putBoolean("push_notify_enabled", false).commit();
        deliver(MSG);
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putBoolean("push_notify_enabled", true)
            .putBoolean("push_enabled", false).commit();
        deliver(MSG);
        assertTrue(windows.getViews().isEmpty());
        assertEquals(0, app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("push_unread_count", 0));
    }

    @Test
    public void clientIdIsBroadcastAndEmptyIdRetries()
    {
        // The app started push: the service handed out an id, passed on as GOT_TOKEN.
        shadowOf(Looper.getMainLooper()).idle();
        Intent token = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
        {
            // This keeps the last matching intent, so a later GOT_TOKEN replaces an earlier one.
            token = "com.syrovan.push.action.GOT_TOKEN".equals(intent.getAction()) ? intent : token;
        }
        assertTrue(token.getStringExtra("client_id").length() > 0);

        // Action 10002 with an empty clientid sends no GOT_TOKEN at once; after five seconds a
        // retry produces a second one, taking the count from 1 to 2.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(app.getPackageName())
            .putExtra("action", 10002).putExtra("clientid", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts("com.syrovan.push.action.GOT_TOKEN"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, broadcasts("com.syrovan.push.action.GOT_TOKEN"));
    }
}

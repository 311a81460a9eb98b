/*
 * Tests the storage settings, storage state and SD format screens against the current SDK node's
 * disk list, its record flag and CloudManager's state. setUp logs in and marks the cloud as open
 * (state 2) and paid until one day ahead. A screen that starts another for a result is driven by
 * runForResult: it builds the started screen from the recorded intent, clicks one button, waits
 * for the finish, and feeds the result code and intent back to the caller as onActivityResult
 * input.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.api.HMSdk;
import com.syrovan.cloud.CloudManager;
import com.syrovan.core.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageSettingActivityTest
{
    HMSdk sdk;

    @Before
    public void setUp()
    {
        TestUtil.login();
        sdk = AppManager.getInstance().getSdk();
        CloudManager.state = 2;
        // 86,400,000 ms is one day.
        CloudManager.paidUntil = System.currentTimeMillis() + 86400000L;
    }

    StorageSettingActivity open()
    {
        StorageSettingActivity a = Robolectric.setupActivity(StorageSettingActivity.class);
        // The screen counts as ready only when the wait dialog has closed and the cloud state text
        // is filled in.
        TestUtil.waitFor(() -> !a.waitDialog.isShowing() && a.cloudStateText.length() > 0);
        return a;
    }

    /** Runs a started screen and hands its result back, as the system does. */
    static void runForResult(Activity caller, Class<? extends Activity> type, int clickId)
    {
        // Each call takes one recorded start for a result, so it must follow the click that starts
        // the screen. Its intent is used both to build the screen and to match the returned
        // result.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        screen.findViewById(clickId).performClick();
        TestUtil.waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestUtil.waitFor(() -> true);
    }

    @Test
    public void storageSettingsShowToggleAndApplyResults()
    {
        // Disk state 2 shows as 异常.
        sdk.getNode(1).disks.get(0).state = 2;
        StorageSettingActivity a = open();
        assertEquals("异常", a.statusText.getText().toString());
        assertEquals("正常", a.cloudStateText.getText().toString());
        assertTrue(a.playbackSwitch.isEnabled() && a.playbackSwitch.isToggleOn());

        // Turning the switch off clears the node's recordEnabled.
        a.playbackSwitch.performClick();
        TestUtil.waitFor(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sdk.getNode(1).recordEnabled);
        assertFalse(a.playbackSwitch.isToggleOn());

        a.sdLayout.performClick();
        // Formatting sets the disk state to 0, and the result makes the status row read 正常.
        runForResult(a, FormatSDActivity.class, R.id.btn_format_sd);
        assertEquals("正常", a.statusText.getText().toString());
        assertEquals(0, sdk.getNode(1).disks.get(0).state);

        a.findViewById(R.id.rl_storage_cloud).performClick();
        // peek leaves the recorded start in place so that runForResult can take it next.
        Intent cloud = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(2, cloud.getIntExtra("cloudstate", 0));
        runForResult(a, StorageCloudActivity.class, R.id.setting_cloud_back);
        assertEquals("正常", a.cloudStateText.getText().toString());
    }

    @Test
    public void storageStateShowsCardAndFormatResult()
    {
        // Disk state 3 also shows as 异常.
        sdk.getNode(1).disks.get(0).state = 3;
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.setting_storage_state).performClick();
        // The state screen is built from the intent the settings screen recorded, so it gets the
        // same extras.
        StorageStateActivity a = Robolectric.buildActivity(StorageStateActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TestUtil.waitFor(() -> !a.waitDialog.isShowing());
        assertEquals("异常", a.statusText.getText().toString());
        a.sdLayout.performClick();
        runForResult(a, FormatSDActivity.class, R.id.btn_format_sd);
        assertEquals("正常", a.statusText.getText().toString());
        // After a good format the SD row is disabled.
        assertFalse(a.sdLayout.isEnabled());
    }

    @Test
    public void formatLogsInFormatsAndReturnsState()
    {
        sdk.getNode(1).disks.get(0).state = 4;
        // devName sd0 picks the card. Its state is set to 4 first, and the result must carry 0.
        FormatSDActivity f = Robolectric.buildActivity(FormatSDActivity.class,
                new Intent().putExtra("devName", "sd0")).setup().get();
        f.findViewById(R.id.btn_format_sd).performClick();
        TestUtil.waitFor(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, shadowOf(f).getResultIntent().getIntExtra("state", -1));
        assertEquals(0, sdk.getNode(1).disks.get(0).state);
    }

    @Test
    public void failures()
    {
        // Offline device, not yet logged in: the state screen leaves its SD row disabled.
        sdk.getNode(1).online = false;
        StorageStateActivity c = Robolectric.setupActivity(StorageStateActivity.class);
        TestUtil.waitFor(() -> "摄像机不在线，部分信息无法获取与进行设置".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.sdLayout.isEnabled());
        sdk.getNode(1).online = true;

        // Failed format: the card is gone.
        FormatSDActivity f = Robolectric.buildActivity(FormatSDActivity.class,
                new Intent().putExtra("devName", "sd1")).setup().get();
        f.findViewById(R.id.btn_format_sd).performClick();
        TestUtil.waitFor(() -> "格式化失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing() || f.waitDialog.isShowing());

        // Failed toggle: the device login is lost.
        StorageSettingActivity a = open();
        // The logout happens after the screen has loaded, so the toggle request fails and the
        // switch stays on.
        sdk.logout(AppManager.getInstance().getData().getCurrentDevice().deviceHandle);
        a.playbackSwitch.performClick();
        TestUtil.waitFor(() -> "关闭失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.playbackSwitch.isToggleOn());

        // No card.
        sdk.getNode(1).disks.clear();
        // With the disk list empty, the screen shows 未插卡 and disables the SD row.
        a = open();
        assertEquals("未插卡", a.statusText.getText().toString());
        assertFalse(a.sdLayout.isEnabled());

        // Offline device.
        sdk.getNode(1).online = false;
        // This screen is not waited on through open(), because the cloud state text may stay empty
        // while the device is offline; the wait is for the dialog alone.
        StorageSettingActivity b = Robolectric.setupActivity(StorageSettingActivity.class);
        TestUtil.waitFor(() -> !b.waitDialog.isShowing());
        assertEquals("摄像机不在线，部分信息无法获取与进行设置", ShadowToast.getTextOfLatestToast());
        assertFalse(b.playbackSwitch.isEnabled());
    }
}

/*
 * Drives the delete, rename, share and alarm screens for the current device under Robolectric,
 * then checks both what the screen shows and the state left in the app data and in the SDK nodes.
 * Each test starts from the state set by TestUtil.login() in setUp, with the static
 * GlobalState.enableState put back to 0. A screen is started fully, a button is clicked, and
 * waitFor is given the condition that marks the end of the operation (a toast text, isFinishing,
 * an enabled switch) before anything is asserted.
 */
package com.syrovan.setting;

import static com.syrovan.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.api.HMSdk;
import com.syrovan.core.AppData;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.core.GlobalState;
import com.syrovan.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest
{
    @Before
    public void setUp()
    {
        TestUtil.login();
        // enableState is static and is not reset between tests, so it is cleared here. The alarm
        // tests expect it to reach 1 on success and to stay at 0 on failure.
        GlobalState.enableState = 0;
    }

    /**
     * These helpers look the app data, the SDK and the current device up on every call instead of
     * keeping them in fields.
     */
    private static AppData data()
    {
        return AppManager.getInstance().getData();
    }

    private static HMSdk sdk()
    {
        return AppManager.getInstance().getSdk();
    }

    private static ChannelInfo device()
    {
        return data().getCurrentDevice();
    }

    /**
     * Matches only the latest toast, so an earlier toast with other text does not end the wait.
     */
    private static void waitToast(String text)
    {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * click listeners are set before the test uses them.
     */
    private static <T extends Activity> T start(Class<T> screen)
    {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Opens the settings screen for the current device, presses delete, then presses the dialog's
     * setting_ok button. It returns without waiting, so callers wait for either the finish or the
     * failure toast.
     */
    private static SettingActivity confirmDelete()
    {
        SettingActivity activity = start(SettingActivity.class);
        activity.findViewById(R.id.setting_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        return activity;
    }

    @Test
    public void deleteDeviceReturnsHome()
    {
        SettingActivity activity = confirmDelete();
        waitFor(activity::isFinishing);
        assertEquals("删除设备成功", ShadowToast.getTextOfLatestToast());
        // Node 1 backs the device that is current after login. It must be gone from the SDK, and
        // the one remaining entry, Garage, becomes the current device.
        assertNull(sdk().getNode(1));
        assertEquals(1, data().deviceList.size());
        assertEquals("Garage", device().name);
        assertTrue(data().deviceListState.changed);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteP2pDeviceByP2pId()
    {
        // Index 1 makes the second device current, and its SDK node is 2. After the delete, node 2
        // is gone and the first list entry is still Living room.
        data().select(1);
        waitFor(confirmDelete()::isFinishing);
        assertNull(sdk().getNode(2));
        assertEquals("Living room", ((ChannelInfo) data().deviceList.get(0)).name);
    }

    @Test
    public void renameUpdatesTheList()
    {
        // MainActivity is set up and paused before the rename, so resuming it afterwards shows
        // whether it picks up the new name.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        ModifyDeviceName activity = start(ModifyDeviceName.class);
        assertEquals("Living room", activity.nameEdit.getText().toString());
        // The spaces are entered on purpose: the asserts expect the trimmed name Hall in both the
        // app data and the node.
        activity.nameEdit.setText(" Hall ");
        activity.findViewById(R.id.modify_name_save).performClick();
        waitFor(activity::isFinishing);
        assertEquals("修改设备名称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Hall", device().name);
        assertEquals("Hall", sdk().getNode(1).name);
        main.resume();
        assertEquals("Hall", ((TextView) main.get().findViewById(R.id.tv_channel_name)).getText().toString());
    }

    @Test
    public void shareSwitchSharesTheContent()
    {
        ShareSettingActivity activity = start(ShareSettingActivity.class);
        assertEquals(View.VISIBLE, activity.unsharedLayout.getVisibility());
        activity.contentEdit.setText("Front door");
        // The counter shows the characters left out of 100. "Front door" has 10 characters, so 100
        // - 10 = 90.
        assertEquals("90", activity.countText.getText().toString());
        activity.shareSwitch.performClick();
        waitFor(activity::isFinishing);
        assertEquals("视频分享成功，等着大家来围观吧", ShadowToast.getTextOfLatestToast());
        assertTrue(device().shared);
        assertEquals("share-HM0001", device().shareCode);
        assertTrue(data().shareList.needRefresh);
        assertEquals("Front door", sdk().getNode(1).shareContent);
    }

    @Test
    public void unshareShowsTheUnsharedLayout()
    {
        // The node is marked with shareState 4 and login runs again, so the screen opens on the
        // shared layout.
        sdk().getNode(1).shareState = 4;
        TestUtil.login();
        ShareSettingActivity activity = start(ShareSettingActivity.class);
        assertEquals(View.VISIBLE, activity.sharedLayout.getVisibility());
        activity.shareSwitch.performClick();
        waitToast("取消视频分享成功");
        assertEquals(View.VISIBLE, activity.unsharedLayout.getVisibility());
        assertEquals(View.GONE, activity.sharedLayout.getVisibility());
        assertFalse(device().shared);
        // A successful unshare also sets the node's shareState back to 0.
        assertEquals(0, sdk().getNode(1).shareState);
    }

    @Test
    public void alarmSettingsLogInAndEnable()
    {
        AlarmSettingActivity activity = start(AlarmSettingActivity.class);
        // The switch stays disabled until the screen has finished loading, so waiting for it to
        // become enabled marks that point.
        waitFor(activity.alarmSwitch::isEnabled);
        assertFalse(activity.waitDialog.isShowing());
        assertTrue(activity.detailItem.isEnabled());
        assertEquals("定时布防：已开启", activity.arrangeItem.getText().toString());
        assertFalse(activity.alarmSwitch.isToggleOn());
        activity.alarmSwitch.performClick();
        waitToast("开启成功");
        assertEquals(1, GlobalState.enableState);
        assertTrue(activity.alarmSwitch.isToggleOn());
        assertTrue(sdk().getNode(1).alarmEnabled);
    }

    @Test
    public void failuresKeepTheScreenOpen()
    {
        // 621: the device is already gone on the platform.
        sdk().deleteDevice(101);
        // Device 101 is deleted from the SDK first, which makes the confirmed delete fail. The
        // screen stays open and both devices are still listed.
        SettingActivity setting = confirmDelete();
        waitToast("删除设备失败");
        assertFalse(setting.isFinishing());
        assertEquals(2, data().deviceList.size());

        // 622: an empty name.
        ModifyDeviceName rename = start(ModifyDeviceName.class);
        // A single space trims to empty, so the save is refused and the name stays Living room.
        rename.nameEdit.setText(" ");
        rename.findViewById(R.id.modify_name_save).performClick();
        waitToast("修改设备名称失败");
        assertFalse(rename.isFinishing());
        assertEquals("Living room", device().name);

        // 423: the platform no longer knows the device.
        ShareSettingActivity share = start(ShareSettingActivity.class);
        // The share request runs after the same removal, so it fails, the screen stays open and
        // the device stays unshared.
        share.shareSwitch.performClick();
        waitToast("分享失败，稍后再来试试吧");
        assertFalse(share.isFinishing());
        assertFalse(device().shared);
    }

    @Test
    public void shareContentOver100IsRefused()
    {
        ShareSettingActivity activity = start(ShareSettingActivity.class);
        // 103 'a' characters leave 100 - 103 = -3, which the counter shows in red.
        activity.contentEdit.setText(new String(new char[103]).replace('\0', 'a'));
        assertEquals("-3", activity.countText.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red), activity.countText.getCurrentTextColor());
        // The click is refused before any request is made: only the limit toast appears, no wait
        // dialog is shown, the switch stays off and the node's shareState stays 0.
        activity.shareSwitch.performClick();
        assertEquals("不能超过100字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.shareSwitch.isToggleOn());
        assertFalse(activity.waitDialog.isShowing());
        assertEquals(0, sdk().getNode(1).shareState);
    }

    @Test
    public void unshareFailureKeepsShared()
    {
        // Only the app data is marked shared; the node is left as it was. The test expects the
        // unshare to fail, with both the shared flag and the shared layout kept.
        device().shared = true;
        ShareSettingActivity activity = start(ShareSettingActivity.class);
        activity.shareSwitch.performClick();
        waitToast("取消视频分享失败");
        assertTrue(device().shared);
        assertEquals(View.VISIBLE, activity.sharedLayout.getVisibility());
    }

    @Test
    public void offlineDeviceLeavesAlarmControlsDisabled()
    {
        // With the node offline, the login done by the alarm screen ends with the offline toast.
        // The wait dialog closes, the switch stays disabled and the device is not marked logged
        // in.
        sdk().getNode(1).online = false;
        AlarmSettingActivity activity = start(AlarmSettingActivity.class);
        waitToast("设备不在线");
        assertFalse(activity.waitDialog.isShowing());
        assertFalse(activity.alarmSwitch.isEnabled());
        assertFalse(device().loggedIn);
    }

    @Test
    public void enableFailureShowsTheSwitchOff()
    {
        AlarmSettingActivity activity = start(AlarmSettingActivity.class);
        waitFor(activity.alarmSwitch::isEnabled);
        // Logging the device handle out after the screen has loaded makes the enable request fail.
        // enableState stays 0 and the switch stays off.
        sdk().logout(device().deviceHandle);
        activity.alarmSwitch.performClick();
        waitToast("开启失败");
        assertEquals(0, GlobalState.enableState);
        assertFalse(activity.alarmSwitch.isToggleOn());
    }
}

/*
 * Tests the firmware upgrade screen together with the UpgradeManager singleton, which outlives
 * each activity. reset() runs both before and after every test: it cancels any upgrade, logs out
 * and drops the handler. An upgrade is started through the screen, then the manager's timers are
 * cancelled so the test can run ProgressPollTask by hand. After each run it idles the main looper
 * so that posted screen updates appear. Failure tests set the node's upgradeFailPhase to choose
 * the phase that fails.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.api.HMSdk;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateFirewareActivityTest
{
    /**
     * Texts the screen puts in progressText during the download and restart phases.
     */
    private static final String DOWNLOADING = "正在下载更新文件，请不要断开设备网络与电源";
    private static final String RESTARTING = "更新安装完成，正在重启设备，大约需要2分钟";

    private ActivityController<UpdateFirewareActivity> controller;
    private UpdateFirewareActivity activity;
    /**
     * This is the same instance the screen uses, so tests read isUpgrading and systemInfo on it
     * directly.
     */
    private final UpgradeManager manager = UpgradeManager.getInstance();

    @Before
    public void setUp()
    {
        reset();
        TestUtil.login();
    }

    @After
    public void reset()
    {
        manager.cancelUpgrade();
        manager.logout();
        manager.setHandler(null);
    }

    private HMSdk.Device node()
    {
        return AppManager.getInstance().getSdk().getNode(1);
    }

    private void open()
    {
        // The controller is kept so that a test can destroy this screen and open a fresh one.
        controller = Robolectric.buildActivity(UpdateFirewareActivity.class).setup();
        activity = controller.get();
    }

    private void openAndWaitForInfo()
    {
        open();
        // The version info is on screen once the wait dialog has closed.
        TestUtil.waitFor(() -> !activity.waitDialog.isShowing());
    }

    /** Opens the screen, confirms the upgrade and waits for the first poll; the test polls on from there. */
    private void startUpgrade()
    {
        openAndWaitForInfo();
        activity.updateButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        TestUtil.waitFor(() -> DOWNLOADING.equals(progress()));
        // Once the timers are cancelled, pollUntil is the only thing that moves the upgrade on, so
        // each phase can be checked in order.
        manager.cancelTimers();
    }

    private String progress()
    {
        return activity.progressText.getText().toString();
    }

    /** Runs the poll task as its timer would, until the condition holds. */
    private void pollUntil(BooleanSupplier condition)
    {
        // At most 10 runs; the assert after the loop fails if the condition still does not hold.
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++)
        {
            new ProgressPollTask(manager).run();
            // Idling lets the screen updates posted by the poll run before the condition is
            // checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsCameraVersionsAndNotes()
    {
        openAndWaitForInfo();
        assertEquals("Living room", ((TextView) activity.findViewById(R.id.fireware_update_cameraname)).getText().toString());
        assertEquals("V2.1.0.20160101", activity.currentVersionText.getText().toString());
        assertEquals("V2.2.0.20170101", activity.newVersionText.getText().toString());
        assertEquals("Fixes\nstability", activity.introText1.getText().toString());
        assertEquals(View.VISIBLE, activity.updateButton.getVisibility());
        // Versions shorter than 15 characters show whole.
        AppManager.getInstance().getData().getCurrentDevice().version = node().version = "V2.1";
        AppManager.getInstance().getData().getCurrentDevice().upgradeInfo = manager.systemInfo = null;
        node().newVersion = "V2.2";
        controller.pause().stop().destroy();
        openAndWaitForInfo();
        assertEquals("V2.1", activity.currentVersionText.getText().toString());
        assertEquals("V2.2", activity.newVersionText.getText().toString());
    }

    @Test
    public void upgradeRunsThroughItsPhasesToSuccess()
    {
        node().newVersion = "V2.2";
        startUpgrade();
        assertEquals(View.VISIBLE, activity.updatingLayout.getVisibility());
        assertEquals(View.GONE, activity.beforeUpdateLayout.getVisibility());
        pollUntil(() -> progress().startsWith("正在安装更新文件"));
        // The bar reads 16 when the install phase starts.
        assertEquals(16, activity.progressBar.getProgress());
        pollUntil(() -> RESTARTING.equals(progress()));
        // In the restart phase the update button text changes to 确定.
        assertEquals("确定", activity.updateButton.getText().toString());
        pollUntil(() -> activity.progressBar.getProgress() == 100);
        // the restart phase refreshes the device list 8 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Once the refresh has run, the current version is V2.2, the new version reads 无 and the
        // button is hidden.
        TestUtil.waitFor(() -> "升级成功！".equals(activity.updateIntroText.getText().toString()));
        assertEquals("V2.2", activity.currentVersionText.getText().toString());
        assertEquals("无", activity.newVersionText.getText().toString());
        assertEquals(View.GONE, activity.updateButton.getVisibility());
        // The manager ends the upgrade on a later poll.
        pollUntil(() -> !manager.isUpgrading());
    }

    @Test
    public void comingBackResumesTheProgressView()
    {
        startUpgrade();
        // The bar value is saved before the screen is destroyed. The new screen must show the same
        // value and the progress layout, because the manager keeps the upgrade going.
        int bar = activity.progressBar.getProgress();
        controller.pause().stop().destroy();
        open();
        TestUtil.waitFor(() -> activity.updatingLayout.getVisibility() == View.VISIBLE && DOWNLOADING.equals(progress()));
        assertEquals(bar, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.beforeUpdateLayout.getVisibility());
    }

    @Test
    public void refusedWhileAnotherDeviceUpgrades()
    {
        // The manager is made busy directly, then the second device is selected, so the click
        // meets an upgrade already running.
        manager.startUpgrade();
        assertTrue(manager.isUpgrading());
        AppManager.getInstance().getData().select(1);
        AppManager.getInstance().getData().getCurrentDevice().upgradeState = 1;
        open();
        Dialog before = ShadowDialog.getLatestDialog();
        activity.updateButton.performClick();
        assertEquals("已有其他设备正在升级", ShadowToast.getTextOfLatestToast());
        // The latest dialog is unchanged, which means no confirmation was opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void startRefusedByTheDeviceShows740()
    {
        // With the node offline, the confirmed start fails with a toast and the screen keeps the
        // before-update layout.
        node().online = false;
        open();
        activity.updateButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        TestUtil.waitFor(() -> "升级失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.beforeUpdateLayout.getVisibility());
        assertEquals(View.GONE, activity.updatingLayout.getVisibility());
    }

    @Test
    public void sevenMissedPollsShow741()
    {
        startUpgrade();
        // Polls after the node goes offline miss. The seven misses in the test name fit within
        // pollUntil's 10 runs.
        node().online = false;
        pollUntil(() -> "升级失败！".equals(activity.updateIntroText.getText().toString()));
        assertEquals(View.VISIBLE, activity.beforeUpdateLayout.getVisibility());
        assertFalse(manager.isUpgrading());
        assertFalse(AppManager.getInstance().getData().getCurrentDevice().upgrading);
    }

    private Dialog failDownload()
    {
        // Fail phase 1 makes the download fail. The poll loop ends when a dialog other than the
        // one latest before polling appears.
        node().upgradeFailPhase = 1;
        startUpgrade();
        Dialog before = ShadowDialog.getLatestDialog();
        pollUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_download_fail),
                ((TextView) dialog.findViewById(R.id.setting_tv_prompt)).getText().toString());
        assertFalse(manager.isUpgrading());
        return dialog;
    }

    @Test
    public void downloadFailureRetryStartsAgain()
    {
        Dialog dialog = failDownload();
        // The fail phase is cleared before retry, so the second run succeeds. The bar restarts at
        // 0 and reaches 50 while downloading.
        node().upgradeFailPhase = 0;
        dialog.findViewById(R.id.setting_ok).performClick();
        assertEquals(0, activity.progressBar.getProgress());
        TestUtil.waitFor(() -> manager.isUpgrading() && activity.progressBar.getProgress() == 50);
        assertEquals(DOWNLOADING, progress());
    }

    @Test
    public void downloadFailureCancelLeavesTheScreen()
    {
        Dialog dialog = failDownload();
        // Cancel finishes the screen. The device keeps upgradeState 1 but is no longer marked
        // upgrading.
        dialog.findViewById(R.id.setting_cancel).performClick();
        assertTrue(activity.isFinishing());
        ChannelInfo device = AppManager.getInstance().getData().getCurrentDevice();
        assertEquals(1, device.upgradeState);
        assertFalse(device.upgrading);
    }

    private void failAt(int phase, String text)
    {
        // Phase 2 fails the install and phase 3 fails the write. Either way the bar ends at 100,
        // the phase's text is shown and the manager stops.
        node().upgradeFailPhase = phase;
        startUpgrade();
        pollUntil(() -> text.equals(progress()));
        assertEquals(100, activity.progressBar.getProgress());
        assertFalse(manager.isUpgrading());
    }

    @Test
    public void installFailureShowsItsText()
    {
        failAt(2, "更新安装失败，请拨打4000-000-000联系示例客服人员");
    }

    @Test
    public void writeFailureShowsItsText()
    {
        failAt(3, "设备升级失败，请拨打4000-000-000联系示例客服人员");
    }
}

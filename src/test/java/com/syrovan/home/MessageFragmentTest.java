/*
 * Tests the message tab of MainActivity: the alarm list with refresh, load-more, read marks, edit
 * mode, delete and playback, plus the system-message list. setUp signs in, opens the tab and takes
 * the MessageFragment as the launcher's second child fragment. It then waits for the alarm adapter
 * and the loading view to clear. Tests change the SDK's alarm and message lists directly, then
 * pull so the page reloads what the platform now holds.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.api.HMDefines;
import com.syrovan.api.HMSdk;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest
{
    private MainActivity main;

    private MessageFragment page;

    private ListView list;

    private HMSdk sdk;

    @Before
    public void setUp()
    {
        TestUtil.login();
        sdk = AppManager.getInstance().getSdk();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        // Runs the work queued by the tab click, so the fragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        page = (MessageFragment) main.launcher.getChildFragmentManager().getFragments().get(1);
        // The pull-to-refresh widget wraps a ListView, and rows are read from that inner list.
        list = page.alarmListView.getRefreshableView();
        TestUtil.waitFor(() -> list.getAdapter() != null && page.loadingView.getVisibility() == View.GONE);
    }

    /** The shown row of an alarm (position in the list, scrolled to). */
    private View row(int position)
    {
        // List position 0 holds a header, so alarm n sits at n + 1; for example, alarm 2 is
        // selected as position 3 and found at child 3 minus the first visible position.
        list.setSelection(position + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only laid-out children, so the index is taken relative to the first
        // visible position.
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int shown(View view, int id)
    {
        return view.findViewById(id).getVisibility();
    }

    /** Gives a platform alarm a 40x30 picture and reloads the list. */
    private void givePicture(int index) throws Exception
    {
        // The picture is written to the app's cache dir and pointed at with a file URL, so loading
        // it needs no network.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "alarm.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Only the platform's copy changes; pull() reloads the page so the adapter sees the URL.
        sdk.alarms.get(index).ImageUrl = "file://" + png.getAbsolutePath();
        pull();
    }

    private void pull()
    {
        page.alarmListView.setRefreshing();
        // The fragment's own flag too: a load-more that ends late also ends the view's refresh.
        TestUtil.waitFor(() -> !page.isRefreshing && !page.alarmListView.isRefreshing());
    }

    private static boolean showsPicture(ImageView image)
    {
        // The width check against the 40x30 picture tells it apart from the default logo.
        return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 40;
    }

    private void deleteRow(int position)
    {
        View row = row(position);
        // A long press enters edit mode, which shows the row's delete button.
        row.performLongClick();
        row.findViewById(R.id.alarm_message_delete).performClick();
        // The delete runs behind the waiting dialog; the dialog closing marks the end of the
        // request.
        TestUtil.waitFor(() -> !page.waitingDialog.isShowing());
    }

    @Test
    public void alarmRowsRefreshAndLoadMore() throws Exception
    {
        View first = row(0);
        // Rows are newest first: row 0 holds the latest alarm and row 11 the oldest.
        assertEquals("2016-05-01 10:20:30", text(first, R.id.alarm_messgage_time));
        assertEquals("Living room", text(first, R.id.alarm_cameraname));
        assertEquals("Motion detected", text(first, R.id.alarm_message_content));
        assertEquals(View.VISIBLE, shown(first, R.id.alarm_message_unread));
        // Row 2 is already read, so its mark is hidden; the badge counts the three unread alarms.
        assertEquals(View.GONE, shown(row(2), R.id.alarm_message_unread));
        ImageView image = (ImageView) first.findViewById(R.id.alarm_messgae_image);
        assertEquals(R.drawable.default_logo, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("3", main.unreadBadge.getText().toString());
        assertEquals(View.VISIBLE, main.unreadBadge.getVisibility());
        // Reaching the last item loads the next page: 12 alarms plus the header make 13.
        page.alarmListView.onLastItemVisible();
        TestUtil.waitFor(() -> list.getCount() == 13);
        assertEquals("2016-04-30 13:00:00", text(row(11), R.id.alarm_messgage_time));
        // A pull reloads the first page with the platform's changes.
        sdk.alarms.get(0).content = "Door opened";
        givePicture(0);
        // The pull drops the second page, leaving the first 10 alarms plus the header.
        assertEquals(11, list.getCount());
        assertTrue(page.alarmListView.h().getLastUpdatedLabel().toString().startsWith("最后更新："));
        assertEquals("Door opened", text(row(0), R.id.alarm_message_content));
        ImageView loaded = (ImageView) row(0).findViewById(R.id.alarm_messgae_image);
        // The picture loads in the background, so the test polls for it.
        TestUtil.waitFor(() -> showsPicture(loaded));
        // That row, recycled for an alarm without a picture, shows the default logo.
        View recycled = page.alarmAdapter.getView(1, row(0), list);
        ImageView logo = (ImageView) recycled.findViewById(R.id.alarm_messgae_image);
        assertEquals(R.drawable.default_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Recycled while its picture still loads, it keeps the logo once that load ends.
        HomeApplication.imageLoader.clearMemoryCache();
        // The view built for alarm 0 starts loading its picture and is reused at once for alarm 1.
        // The cache was cleared, so that load is still pending.
        View reused = page.alarmAdapter.getView(1, page.alarmAdapter.getView(0, null, list), list);
        ImageView other = (ImageView) page.alarmAdapter.getView(0, null, list).findViewById(R.id.alarm_messgae_image);
        TestUtil.waitFor(() -> showsPicture(other));
        // Extra time and an idle let any late result of the first load reach the reused view
        // before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(showsPicture((ImageView) reused.findViewById(R.id.alarm_messgae_image)));
    }

    @Test
    public void rowPictureAndRecordMarkRead()
    {
        // Position 1 is the first alarm because of the header.
        list.performItemClick(row(0), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening an alarm marks it read at once, lowering the badge from 3 to 2.
        assertEquals("2", main.unreadBadge.getText().toString());
        assertEquals(View.GONE, shown(row(0), R.id.alarm_message_unread));
        row(1).findViewById(R.id.alarm_messgae_image).performClick();
        // Tapping row 1's picture marks that alarm read on the platform, leaving one unread.
        TestUtil.waitFor(() -> sdk.getUnreadAlarmCount("demo") == 1);
        page.alarmListView.onLastItemVisible();
        // The last unread alarm, row 10, is on the second page, so that page is loaded first.
        TestUtil.waitFor(() -> page.alarmList.size() == 12);
        row(10).findViewById(R.id.alarm_message_record).performClick();
        TestUtil.waitFor(() -> sdk.getUnreadAlarmCount("demo") == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The user's unread count follows the platform to zero; the badge turns INVISIBLE, not
        // GONE, and the read-all view is hidden.
        assertEquals(0, AppManager.getInstance().getUserInfo().unreadAlarmCount);
        assertEquals(View.INVISIBLE, main.unreadBadge.getVisibility());
        assertEquals(View.GONE, page.readAllView.getVisibility());
        assertEquals(View.GONE, shown(row(10), R.id.alarm_message_unread));
    }

    @Test
    public void longPressTogglesEditMode()
    {
        // 0 stands for the row itself; the picture and record views also enter edit mode on a long
        // press.
        for (int id : new int[] {0, R.id.alarm_messgae_image, R.id.alarm_message_record})
        {
            View row = row(0);
            (id == 0 ? row : row.findViewById(id)).performLongClick();
            assertEquals(View.VISIBLE, shown(row, R.id.alarm_message_delete));
            assertEquals(View.VISIBLE, shown(row, R.id.iv_select));
            // The tap goes to the same view that was long-pressed.
            if (id == 0)
            {
                list.performItemClick(row, 1, 0);
            }
            else
            {
                row.findViewById(id).performClick();
            }
            assertEquals(View.GONE, shown(row, R.id.alarm_message_delete));
            assertEquals(View.GONE, shown(row, R.id.iv_select));
        }
        // The taps only left edit mode: nothing was read, shown or played.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", main.unreadBadge.getText().toString());
        assertEquals(View.VISIBLE, shown(row(0), R.id.alarm_message_unread));
        // No showing dialog means the picture viewer did not open; no started activity means
        // playback did not open.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deleteButtonDeletesAlarm()
    {
        deleteRow(0);
        // The 10 loaded alarms lose one, and the platform's list drops from 12 to 11.
        assertEquals(9, page.alarmList.size());
        assertEquals(11, sdk.alarms.size());
        // The next alarm moves up into row 0.
        assertEquals("2016-05-01 09:10:00", text(row(0), R.id.alarm_messgage_time));
        assertEquals("2", main.unreadBadge.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void deleteFailures()
    {
        // A server error keeps the row and tells the user.
        sdk.alarmServiceDown = true;
        deleteRow(2);
        assertEquals("删除信息失败", ShadowToast.getTextOfLatestToast());
        // The list still holds all 10 alarms.
        assertEquals(10, page.alarmList.size());
        // An alarm already gone from the platform is dropped without a toast.
        sdk.alarmServiceDown = false;
        sdk.alarms.remove(2);
        deleteRow(2);
        // The single toast is the earlier failure; this delete added none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(9, page.alarmList.size());
        // Row 2 now shows the alarm that followed the removed one.
        assertEquals("2016-04-30 21:00:00", text(row(2), R.id.alarm_messgage_time));
    }

    @Test
    public void readAllClearsBadge()
    {
        page.readAllView.performClick();
        // The waiting dialog shows as soon as the click runs, before the request returns.
        assertTrue(page.waitingDialog.isShowing());
        TestUtil.waitFor(() -> !page.waitingDialog.isShowing());
        assertEquals(View.GONE, page.readAllView.getVisibility());
        assertEquals(View.INVISIBLE, main.unreadBadge.getVisibility());
        assertEquals(View.GONE, shown(row(0), R.id.alarm_message_unread));
        assertEquals(0, sdk.getUnreadAlarmCount("demo"));
    }

    @Test
    public void refusedReadAllAndMissingRecord() throws Exception
    {
        sdk.alarmServiceDown = true;
        page.readAllView.performClick();
        TestUtil.waitFor(() -> !page.waitingDialog.isShowing());
        // A failed read-all changes nothing on screen: the button, the badge and the row's mark
        // all stay.
        assertEquals(View.VISIBLE, page.readAllView.getVisibility());
        assertEquals("3", main.unreadBadge.getText().toString());
        assertEquals(View.VISIBLE, main.unreadBadge.getVisibility());
        assertEquals(View.VISIBLE, shown(row(0), R.id.alarm_message_unread));
        // An alarm of a device the user no longer has has no record to play.
        sdk.alarms.get(2).sn = "SN0009";
        // After the pull, row 2 holds an alarm whose serial belongs to none of the user's devices.
        pull();
        row(2).findViewById(R.id.alarm_message_record).performClick();
        assertEquals("没有找到该报警的录像", ShadowToast.getTextOfLatestToast());
        // The toast comes straight from the click, with no wait, and no playback starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pictureOpensOverList() throws Exception
    {
        givePicture(2);
        row(2).findViewById(R.id.alarm_messgae_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content view holds the picture as its first child.
        ImageView shown = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        TestUtil.waitFor(() -> showsPicture(shown));
        // Tapping the picture closes the dialog.
        shown.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recordOpensPlayback() throws Exception
    {
        // Selecting device 1 first shows that opening a record switches the current device to
        // index 0.
        AppManager.getInstance().getData().select(1);
        row(2).findViewById(R.id.alarm_message_record).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), play.getComponent().getClassName());
        // The window runs from the alarm's time, parsed in the default time zone, to 30 s later.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-04-30 22:05:10").getTime();
        assertEquals(1, play.getIntExtra("nodeId", 0));
        assertEquals(start, play.getLongExtra("start_time", 0));
        assertEquals(start + 30000, play.getLongExtra("end_time", 0));
        assertEquals(0, AppManager.getInstance().getData().currentIndex);
    }

    @Test
    public void systemMessagesTab()
    {
        // Ten messages added to those already on the platform make more than one page.
        for (int i = 0; i < 10; i++)
        {
            HMDefines.SysNotificationInfo m = new HMDefines.SysNotificationInfo();
            m.title = "News " + i;
            m.content = "";
            m.time = "";
            sdk.sysMessages.add(m);
        }
        ListView sys = page.sysListView.getRefreshableView();
        main.findViewById(R.id.tv_tab_system).performClick();
        TestUtil.waitFor(() -> sys.getAdapter() != null && page.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.alarmListView.getVisibility());
        // A header plus a first page of 10.
        assertEquals(11, sys.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the first message after the header; the platform's own messages come before
        // the added ones.
        View first = sys.getChildAt(1);
        assertEquals("Welcome", text(first, R.id.system_message_title));
        assertEquals("Welcome to the camera service\nEnjoy", text(first, R.id.system_message_content));
        assertEquals("2016-04-01 08:00:00", text(first, R.id.system_message_time));
        page.sysListView.onLastItemVisible();
        // Load-more brings in the rest: 12 messages plus the header.
        TestUtil.waitFor(() -> sys.getCount() == 13);
        sdk.sysMessages.get(0).title = "Hello";
        page.sysListView.setRefreshing();
        // A pull returns to the first page and shows the changed title.
        TestUtil.waitFor(() -> sys.getCount() == 11 && !page.sysListView.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", text(sys.getChildAt(1), R.id.system_message_title));
        // Switching back to alarms hides the system list again.
        main.findViewById(R.id.tv_tab_alarm).performClick();
        assertEquals(View.VISIBLE, page.alarmListView.getVisibility());
        assertEquals(View.GONE, page.sysListView.getVisibility());
    }
}

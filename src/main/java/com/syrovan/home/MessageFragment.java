/*
 * Builds the messages page with two pull-to-refresh lists, alarms at index 0 and system messages
 * at index 1, each backed by a list and an adapter. Data is fetched off the main thread through
 * AsyncRunner and the task classes, then applied to the lists inside runnables posted to
 * parent.handler, so parent must be set before any load starts. pages holds the last page per
 * list: a reload sets it to 0 and loadMore moves it forward only when a page came back with items.
 * alarmHandler stays registered with AppManager for the fragment's whole life, not just its
 * view's.
 */
package com.syrovan.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syrovan.api.HMDefines;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.custom.WaitDialog;
import com.syrovan.utility.AsyncRunner;
import com.syrovan.utility.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: the user's alarms (tab 0) and the system messages (tab 1), each pulled to
 * refresh and loaded page by page at its end.
 */
public final class MessageFragment extends BaseFragment
{
    /**
     * Set by PlaybackLauncher right after construction; its handler carries every background
     * result back to the main thread.
     */
    PlaybackLauncher parent;

    /**
     * Changed here only inside runnables posted to the main thread, each change followed by
     * notifying the matching adapter.
     */
    final List alarmList = new ArrayList();

    final List sysMessageList = new ArrayList();

    LayoutInflater inflater;

    DisplayImageOptions imageOptions;

    WaitDialog waitingDialog;

    AlarmAdapter alarmAdapter;

    SysAdapter sysAdapter;

    PullToRefreshListView alarmListView;

    PullToRefreshListView sysListView;

    View loadingView;

    View readAllView;

    /**
     * True from the start of loadMore until its result is applied on the main thread, an empty
     * page included.
     */
    boolean isLoadingMore;

    /**
     * Set by refresh and cleared when reload's result is applied, which also happens for reloads
     * started through loadPage.
     */
    boolean isRefreshing;

    HMDefines.AlarmHistoryInfo selectedAlarm;

    int selectedPosition;

    /** The last page loaded of each list. */
    private final int[] pages = new int[2];

    /**
     * Set by showPage(1); until then each switchTab(1) starts a new load of the system list.
     */
    private boolean sysLoaded;

    private AlarmMessageHandler alarmHandler;

    private TextView[] tabTitles;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        alarmHandler = new AlarmMessageHandler(this);
        // Added in onCreate and removed in onDestroy, so the handler outlives any recreation of
        // the view.
        AppManager.getInstance().addHandler(alarmHandler);
    }

    @Override
    public void onDestroy()
    {
        AppManager.getInstance().removeHandler(alarmHandler);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_message, container, false);
        // One options set for every picture shown here: the default logo is used while loading,
        // for an empty address and on failure; RGB_565 takes two bytes per pixel and the image is
        // cached in memory.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_logo)
            .showImageForEmptyUri(R.drawable.default_logo).showImageOnFail(R.drawable.default_logo).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
        waitingDialog = new WaitDialog(getActivity(), false);
        alarmAdapter = new AlarmAdapter(this);
        sysAdapter = new SysAdapter(this);
        alarmListView = (PullToRefreshListView) view.findViewById(R.id.lv_alarm_message);
        sysListView = (PullToRefreshListView) view.findViewById(R.id.lv_system_message);
        loadingView = view.findViewById(R.id.view_message_loading);
        readAllView = view.findViewById(R.id.tv_read_all);
        tabTitles = new TextView[] {(TextView) view.findViewById(R.id.tv_tab_alarm),
            (TextView) view.findViewById(R.id.tv_tab_system)};
        tabTitles[0].setOnClickListener(new TabZeroClickListener(this));
        tabTitles[1].setOnClickListener(new TabOneClickListener(this));
        readAllView.setOnClickListener(new ClearAllClickListener(this));
        alarmListView.setOnRefreshListener(new AlarmRefreshListener(this));
        sysListView.setOnRefreshListener(new SysRefreshListener(this));
        alarmListView.setOnItemClickListener(new AlarmItemClickListener(this));
        alarmListView.setOnItemLongClickListener(new AlarmItemLongClickListener(this));
        return view;
    }

    /** Loads the alarm tab once the view exists. */
    @Override
    public void initData()
    {
        // switchTab(0) shows the alarm list without loading it; PageLoadTask with 0 does the
        // loading.
        switchTab(0);
        loadingView.setVisibility(View.VISIBLE);
        AsyncRunner.execute(new PageLoadTask(this, 0));
    }

    @Override
    public String getTitle()
    {
        return "\u6D88\u606F";
    }

    /** Shows the unread count on the main screen's badge; the read-all entry shows while any is unread. */
    final void updateUnreadCount()
    {
        // Clamped at 0, so a count of -3 shows as 0 and hides both the badge and the read-all
        // entry.
        int count = Math.max(0, AppManager.getInstance().getUserInfo().unreadAlarmCount);
        readAllView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // getActivity() is null while the fragment is detached; the read-all entry is still
        // updated then.
        if (getActivity() != null)
        {
            TextView badge = ((MainActivity) getActivity()).unreadBadge;
            badge.setText(String.valueOf(count));
            // INVISIBLE keeps the badge's space in the tab bar when the count is 0.
            badge.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Reloads the first page of a list (0 alarms, 1 system messages) in the background. */
    final void refresh(int list)
    {
        isRefreshing = true;
        // List 0 goes through RefreshTask and any other value through ReloadTask.
        AsyncRunner.execute(list == 0 ? new RefreshTask(this) : new ReloadTask(this));
    }

    /** In the background: loads the next page of a list and appends it on the main thread. */
    final void loadMore(final int list)
    {
        isLoadingMore = true;
        // Example: with pages[1] at 2 this asks for page 3, and the counter becomes 3 only if that
        // page has items, so an empty last page is asked for again on the next call.
        final int page = pages[list] + 1;
        // fetch runs on the calling thread, so loadMore must be called off the main thread, as
        // LoadMoreTask does from doInBackground.
        final List more = fetch(list, page);
        parent.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!more.isEmpty())
                {
                    pages[list] = page;
                    (list == 0 ? alarmList : sysMessageList).addAll(more);
                    (list == 0 ? alarmAdapter : sysAdapter).notifyDataSetChanged();
                }
                isLoadingMore = false;
            }
        });
    }

    /**
     * Pages count from 0: reload asks for page 0 and the first loadMore after it for page 1.
     */
    private static List fetch(int list, int page)
    {
        return list == 0 ? AppManager.getInstance().getAlarmList(page) : AppManager.getInstance().getSysMessageList(page);
    }

    /** In the background: reloads the first page of a list and swaps it in on the main thread. */
    private void reload(final int list)
    {
        // Runs on the calling thread, so reload, like loadMore, belongs on a background thread.
        final List fresh = fetch(list, 0);
        parent.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                List target = list == 0 ? alarmList : sysMessageList;
                // Clear and addAll happen in the same main-thread step, so the adapter never shows
                // a half-filled list.
                target.clear();
                target.addAll(fresh);
                (list == 0 ? alarmAdapter : sysAdapter).notifyDataSetChanged();
                // Back to 0, so the next loadMore asks for page 1 again.
                pages[list] = 0;
                isRefreshing = false;
                (list == 0 ? alarmListView : sysListView).o();
                if (list == 0)
                {
                    // Only an alarm reload refreshes the unread badge.
                    updateUnreadCount();
                }
            }
        });
    }

    final void loadAlarmMessages()
    {
        reload(0);
    }

    final void loadSysMessages()
    {
        reload(1);
    }

    /** In the background: loads the first page of a tab (0 alarms, 1 system messages). */
    final void loadPage(int page)
    {
        // The argument picks the list, 0 or 1, not a page number; the page fetched is always 0.
        reload(page);
    }

    /** Binds a loaded tab's list; 733 or 734 tells the parent's handler. */
    final void showPage(int page)
    {
        // showPage(0) leaves sysLoaded unchanged.
        if (page == 1)
        {
            sysLoaded = true;
        }
        parent.handler.sendEmptyMessage(page == 0 ? 733 : 734);
    }

    /** Shows the alarm (0) or system (1) tab, loading the system messages the first time. */
    final void switchTab(int tab)
    {
        alarmListView.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        sysListView.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabTitles.length; i++)
        {
            tabTitles[i].setSelected(i == tab);
        }
        if (tab == 1 && !sysLoaded)
        {
            loadingView.setVisibility(View.VISIBLE);
            AsyncRunner.execute(new PageLoadTask(this, 1));
        }
    }

    /** Shows an alarm's picture over the list; a tap closes it. */
    final void showImage(String url, int position)
    {
        // A full-screen dialog with no title bar, so the picture covers the whole screen.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(getActivity());
        image.setImageResource(R.drawable.default_logo);
        // A null or empty address leaves the default logo showing.
        if (url != null && url.length() > 0)
        {
            HomeApplication.imageLoader.displayImage(url, image, imageOptions);
        }
        image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }

    /** Plays the recording of the alarm raised by device sn at time (ms): 30 s from that time. */
    final void playRecord(String sn, long time)
    {
        List devices = AppManager.getInstance().getData().deviceList;
        for (int i = 0; i < devices.size(); i++)
        {
            ChannelInfo device = (ChannelInfo) devices.get(i);
            // time -1 matches no device, so that alarm always ends at the toast; otherwise the
            // first device whose serial matches is used.
            if (device.sn.equals(sn) && time != -1)
            {
                // select(i) makes this device the current one before the playback screen opens.
                AppManager.getInstance().getData().select(i);
                // Example: an alarm at 1000000 ms plays from 1000000 to 1030000 ms.
                startActivity(new Intent(getActivity(), PlayBackActivity.class).putExtra("nodeId", device.nodeId)
                    .putExtra("start_time", time).putExtra("end_time", time + 30000L));
                return;
            }
        }
        Toast.makeText(getActivity(), R.string.message_no_record, Toast.LENGTH_SHORT).show();
    }
}

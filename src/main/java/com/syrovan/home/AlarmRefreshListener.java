/*
 * Connects the alarm list's pull-to-refresh view to MessageFragment. One callback starts
 * LoadMoreTask unless the fragment's isLoadingMore flag is set. The other calls refresh(0) unless
 * isRefreshing is set, then sets a last-update label.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.dahuajingangyan.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AlarmRefreshListener implements
        com.handmark.pulltorefresh.library.o {
    final MessageFragment host;

    AlarmRefreshListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void a() {
        if (!this.host.isLoadingMore) {
            // Parameter 0 makes LoadMoreTask load more alarms and refresh the alarm list.
            new LoadMoreTask(host, (byte) 0)
                    .execute(new Integer[]{0});
        }

    }

    @Override
    public final void a(PullToRefreshBase pulltoRefreshBase) {
        if (!this.host.isRefreshing) {
            host.refresh(0);
        }
        // The label is rebuilt even when refresh was skipped, so it shows the time of the pull
        // rather than of a finished refresh.
        String refreshingLabel = DateUtils.formatDateTime(
                host.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        pulltoRefreshBase.h().a(
                host.getString(R.string.pull_to_refresh_last_update_time) + refreshingLabel);

    }

}

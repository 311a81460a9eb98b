/*
 * Mirrors AlarmRefreshListener for the system list. One callback starts LoadMoreTask with 1 unless
 * isLoadingMore is set. The other calls refresh(1) unless isRefreshing is set, then sets a
 * last-update label with the current date and time, even when the refresh was skipped.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.dahuajingangyan.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SysRefreshListener implements
        com.handmark.pulltorefresh.library.o {
    final MessageFragment host;

    SysRefreshListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void a() {
        if (!this.host.isLoadingMore) {
            new LoadMoreTask(host, (byte) 0)
                    .execute(new Integer[]{1});
        }

    }

    @Override
    public final void a(PullToRefreshBase pulltoRefreshBase) {
        if (!this.host.isRefreshing) {
            host.refresh(1);
        }
        String refreshingLabel = DateUtils.formatDateTime(
                host.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        pulltoRefreshBase.h().a(host.getString(R.string.pull_to_refresh_last_update_time) + refreshingLabel);
    }


}

/*
 * Handles a tap on a row's record button. In edit mode the tap only leaves edit mode. Otherwise it
 * marks an unread alarm read, as the image tap does, and asks the fragment to play the recording
 * for the alarm's device sn at the alarm's time.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

final class RecordClickListener implements View.OnClickListener {
    final AlarmAdapter adapter;
    final HMDefines.AlarmHistoryInfo info;
    final AlarmViewHolder holder;
    RecordClickListener(AlarmAdapter adapter, HMDefines.AlarmHistoryInfo info, AlarmViewHolder holder){
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        if (info.itemState == 1) {
            info.itemState = 0;
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
        } else {
            if (info.state == 0) {
                info.state = 2;
                AppManager.getInstance().markAlarmRead(info.id);
                AppManager.getInstance()
                        .getUserInfo().unreadAlarmCount--;
                adapter.host.parent.handler.sendEmptyMessage(317);
            }

            // Removing every T joins the date and the time, the form the pattern
            // yyyy-MM-ddHH:mm:ss expects; a time with no T passes through unchanged.
            adapter.host.playRecord(info.sn,
                    ClickUtils.parseTime(
                            info.time
                                    .replace("T", ""),
                            "yyyy-MM-ddHH:mm:ss"));
        }
    }
}

/*
 * Handles taps on alarm rows. A tap on a row in edit mode only leaves edit mode; otherwise an
 * unread alarm (state 0) is marked read through AppManager, the unread total drops by one, and
 * message 317 asks the parent's handler to recount and redraw.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

final class AlarmItemClickListener implements
        AdapterView.OnItemClickListener {
    final MessageFragment host;

    AlarmItemClickListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // the list has a header row, so positions are shifted by one
        HMDefines.AlarmHistoryInfo info = (HMDefines.AlarmHistoryInfo) host.alarmList
                .get(position - 1);
        // Leaving edit mode wins, so the first tap on an unread row in edit mode does not mark it
        // read.
        if (info.itemState == 1) {
            info.itemState = 0;
            view.findViewById(R.id.alarm_message_delete).setVisibility(View.GONE);
            view.findViewById(R.id.iv_select).setVisibility(View.GONE);
        } else if (info.state == 0) {
            info.state = 2;
            AppManager.getInstance().markAlarmRead(info.id);
            AppManager.getInstance().getUserInfo().unreadAlarmCount--;
            host.parent.handler.sendEmptyMessage(317);
        }
    }

}

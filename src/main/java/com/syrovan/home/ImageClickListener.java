/*
 * Handles a tap on a row's thumbnail. In edit mode the tap only leaves edit mode and hides the
 * delete button and select icon. Otherwise it asks the fragment to show the image for this
 * position and, if the alarm is unread, marks it read, lowers the unread total and sends message
 * 317.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

final class ImageClickListener implements View.OnClickListener {
    final AlarmAdapter adapter;
    final HMDefines.AlarmHistoryInfo info;
    final AlarmViewHolder holder;
    final int position;
    ImageClickListener(AlarmAdapter adapter, HMDefines.AlarmHistoryInfo info, AlarmViewHolder holder, int position){
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        if (info.itemState == 1) {
            info.itemState = 0;
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
        } else {
            // The image opens before any read marking, so it opens whether or not the alarm was
            // already read.
            adapter.host.showImage(info.ImageUrl, position);
            if (info.state == 0) {
                info.state = 2;
                AppManager.getInstance().markAlarmRead(info.id);
                AppManager.getInstance()
                        .getUserInfo().unreadAlarmCount--;
                adapter.host.parent.handler.sendEmptyMessage(317);
            }
        }
    }
}

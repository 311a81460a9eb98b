/*
 * Long-pressing the record button toggles the row's edit mode, flipping itemState between 0 and 1
 * and showing or hiding the select icon and delete button through the holder.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;

final class RecordLongClickListener implements View.OnLongClickListener {
    final AlarmAdapter adapter;
    final HMDefines.AlarmHistoryInfo info;
    final AlarmViewHolder holder;
    RecordLongClickListener(AlarmAdapter adapter, HMDefines.AlarmHistoryInfo info, AlarmViewHolder holder){
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }
    @Override
    public final boolean onLongClick(View v) {
        if (info.itemState == 1) {
            info.itemState = 0;
            holder.selectIcon.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            info.itemState = 1;
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the press, so onClick doesn't also start playback.
        return true;
    }
}

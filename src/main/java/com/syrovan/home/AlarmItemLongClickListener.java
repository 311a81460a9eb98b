/*
 * Long-pressing an alarm row toggles its edit mode: itemState flips between 0 and 1, and the row's
 * select icon and delete button are shown or hidden to match without notifying the adapter.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;

final class AlarmItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final MessageFragment host;

    AlarmItemLongClickListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view,
                                         int position, long id) {
        // Subtracts one as the tap listener does, so the first alarm arrives as position 1 and
        // maps to index 0.
        HMDefines.AlarmHistoryInfo info = (HMDefines.AlarmHistoryInfo) host.alarmList
                .get(position - 1);
        if (info.itemState == 1) {
            info.itemState = 0;
            view.findViewById(R.id.iv_select).setVisibility(View.GONE);
            view.findViewById(R.id.alarm_message_delete).setVisibility(View.GONE);
        } else {
            info.itemState = 1;
            view.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
            view.findViewById(R.id.alarm_message_delete).setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so the item click listener doesn't also fire.
        return true;
    }

}

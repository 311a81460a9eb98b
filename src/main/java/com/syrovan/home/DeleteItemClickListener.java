/*
 * Starts deleting one alarm. It saves the alarm and its position on the fragment, shows the
 * waiting dialog and hands DeleteTask to AsyncRunner. Both fields must stay unchanged until
 * DeleteResultTask runs, since DeleteTask and DeleteResultTask read them back.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.utility.AsyncRunner;

final class DeleteItemClickListener implements View.OnClickListener {
    final AlarmAdapter adapter;
    final int position;
    DeleteItemClickListener(AlarmAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.host.selectedAlarm = (HMDefines.AlarmHistoryInfo) adapter.host.alarmList
                .get(position);
        adapter.host.selectedPosition = position;
        adapter.host.waitingDialog.show();
        AsyncRunner.getInstance();
        AsyncRunner.execute(
                new DeleteTask(this));

    }
}

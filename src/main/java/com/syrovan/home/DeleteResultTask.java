/*
 * Applies a delete result on the parent's handler. Result 0 closes the dialog, lowers the unread
 * total if the alarm was unread, and removes the row. Any other result removes the row only when
 * AppManager's error text reports no alarm, and shows a failure toast otherwise.
 */
package com.syrovan.home;

import android.widget.Toast;

import com.syrovan.core.AppManager;

final class DeleteResultTask implements Runnable {
    final DeleteTask task;
    final int result;
    DeleteResultTask(DeleteTask task, int result){
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result == 0) {
            task.click.adapter.host.waitingDialog.dismiss();
            // Checks the alarm's state from when deletion began: an unread alarm (state 0) lowers
            // the count by one, while a read one (state 2) leaves it unchanged.
            if (task.click.adapter.host.selectedAlarm.state == 0) {
                AppManager.getInstance().getUserInfo().unreadAlarmCount--;
                task.click.adapter.host.updateUnreadCount();
            }
            // The bound check skips removal when the list has shrunk below the saved index, e.g. a
            // list reloaded to 3 items with selectedPosition 5.
            if (task.click.adapter.host.selectedPosition < task.click.adapter.host.alarmList.size()) {
                task.click.adapter.host.alarmList.remove(task.click.adapter.host.selectedPosition);
                task.click.adapter.host.alarmAdapter.notifyDataSetChanged();
            }
        } else {
            // 无报警信息 means no alarm information: the alarm is already gone, so the row is removed,
            // but the unread count is left unchanged.
            if (AppManager.getInstance().getErrorMessage().equals("无报警信息")) {
                if (task.click.adapter.host.selectedPosition < task.click.adapter.host.alarmList.size()) {
                    task.click.adapter.host.alarmList.remove(task.click.adapter.host.selectedPosition);
                }
            } else {
                Toast.makeText(task.click.adapter.host.getActivity(), "删除信息失败", Toast.LENGTH_SHORT)
                        .show();
            }
            task.click.adapter.host.waitingDialog.dismiss();
            task.click.adapter.host.alarmAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Runs on the parent's handler after RefreshTask: it passes the alarm adapter to the alarm list
 * view and hides the loading view.
 */
package com.syrovan.home;

import android.view.View;

final class RefreshDone implements Runnable {
    final RefreshTask task;
    RefreshDone(RefreshTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        task.host.alarmListView.a(task.host.alarmAdapter);
        task.host.loadingView.setVisibility(View.GONE);
    }
}

/*
 * Runs on the parent's handler after ReloadTask: it passes the system adapter to the system list
 * view and hides the loading view.
 */
package com.syrovan.home;

import android.view.View;

final class ReloadDone implements Runnable {
    final ReloadTask task;

    ReloadDone(ReloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.host.sysListView.a(task.host.sysAdapter);
        task.host.loadingView.setVisibility(View.GONE);
    }
}

package com.syrovan.setting;

import android.view.View;

import com.syrovan.core.AppManager;

final class UpdateShowProgressTask implements Runnable {

    final ConfirmUpdateRunnable downloadTask;

    UpdateShowProgressTask(ConfirmUpdateRunnable task) {
        this.downloadTask = task;
    }

    @Override
    public void run() {
        downloadTask.clickListener.activity.beforeUpdateLayout.setVisibility(View.GONE);
        downloadTask.clickListener.activity.updatingLayout.setVisibility(View.VISIBLE);
        downloadTask.clickListener.activity.waitDialog.dismiss();
        AppManager.getInstance().getData().deviceListState.changed = true;
        // Sets upgrading on the device; CompleteUpdateClickListener and the callback handler clear
        // it later.
        AppManager.getInstance().getData().getCurrentDevice().upgrading = true;
    }
}

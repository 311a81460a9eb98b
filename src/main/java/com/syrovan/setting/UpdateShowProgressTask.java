/*
 * Runnable that switches the firmware screen from the pre-update layout to the updating one and
 * marks the current device as upgrading.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.core.AppManager;

final class UpdateShowProgressTask implements Runnable {

    final ConfirmUpdateRunnable confirmTask;

    UpdateShowProgressTask(ConfirmUpdateRunnable task) {
        this.confirmTask = task;
    }

    @Override
    public void run() {
        confirmTask.clickListener.activity.beforeUpdateLayout.setVisibility(View.GONE);
        confirmTask.clickListener.activity.updatingLayout.setVisibility(View.VISIBLE);
        confirmTask.clickListener.activity.waitDialog.dismiss();
        // The shared device list state is marked as changed, because the current device's
        // upgrading flag is about to change.
        AppManager.getInstance().getData().deviceListState.changed = true;
        // Sets upgrading on the device; CompleteUpdateClickListener and the callback handler clear
        // it later.
        AppManager.getInstance().getData().getCurrentDevice().upgrading = true;
    }
}

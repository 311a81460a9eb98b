/*
 * Confirms the firmware update. It closes the dialog and hands a ConfirmUpdateRunnable to
 * AsyncRunner, which shows the progress view and starts the upgrade on a new thread.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.utility.AsyncRunner;

final class ConfirmUpdateClickListener implements View.OnClickListener {
    final UpdateFirewareActivity activity;
    final ConfirmDialog dialog;

    ConfirmUpdateClickListener(UpdateFirewareActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        AsyncRunner.getInstance();
        AsyncRunner.execute(new ConfirmUpdateRunnable(this));
    }
}

/*
 * Retry handler for the firmware update. It closes the dialog, resets the progress bar and starts
 * the upgrade again through RetryUpdateTask on a new thread.
 */
package com.syrovan.setting;

import android.view.View;

final class RetryUpdateClickListener implements View.OnClickListener {
    final UpdateFirewareActivity activity;
    final ConfirmDialog dialog;

    RetryUpdateClickListener(UpdateFirewareActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // The bar is reset on the UI thread before the worker starts, so progress from the earlier
        // attempt is not shown while new progress arrives.
        this.activity.progressBar.setProgress(0);
        (new Thread(new RetryUpdateTask(this))).start();
    }
}

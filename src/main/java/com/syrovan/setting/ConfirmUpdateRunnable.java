/*
 * Posts UpdateShowProgressTask to the activity's main handler so the progress view appears, then
 * starts UpdateDownloadTask on its own thread to begin the upgrade.
 */
package com.syrovan.setting;

final class ConfirmUpdateRunnable implements Runnable {
    final ConfirmUpdateClickListener clickListener;

    ConfirmUpdateRunnable(ConfirmUpdateClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        this.clickListener.activity.handlers.mainHandler.post(new UpdateShowProgressTask(this));
        (new Thread(new UpdateDownloadTask(this))).start();
    }
}

/*
 * Calls UpgradeManager.startUpgrade on the thread the retry listener creates, which keeps that
 * call off the UI thread.
 */
package com.syrovan.setting;

final class RetryUpdateTask implements Runnable {

    final RetryUpdateClickListener clickListener;

    RetryUpdateTask(RetryUpdateClickListener listener) {
        this.clickListener = listener;
    }

    public void run() {
        UpgradeManager.getInstance().startUpgrade();
    }
}

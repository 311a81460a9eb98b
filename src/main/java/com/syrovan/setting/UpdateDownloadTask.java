/*
 * Thread body started by ConfirmUpdateRunnable that calls UpgradeManager.startUpgrade, so the
 * upgrade begins off the UI thread.
 */
package com.syrovan.setting;

final class UpdateDownloadTask implements Runnable {

    final ConfirmUpdateRunnable confirmTask;

    UpdateDownloadTask(ConfirmUpdateRunnable task) {
        this.confirmTask = task;
    }

    @Override
    public void run() {
        UpgradeManager.getInstance().startUpgrade();
    }
}

package com.syrovan.setting;

final class UpdateDownloadTask implements Runnable {

    final ConfirmUpdateRunnable downloadTask;

    UpdateDownloadTask(ConfirmUpdateRunnable task) {
        this.downloadTask = task;
    }

    @Override
    public void run() {
        // Runs on its own thread, started by ConfirmUpdateRunnable.
        UpgradeManager.getInstance().startUpgrade();
    }
}

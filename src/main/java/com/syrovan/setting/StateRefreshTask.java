package com.syrovan.setting;

final class StateRefreshTask implements Runnable {

    final StateLoginTask refreshTask;

    StateRefreshTask(StateLoginTask task) {
        this.refreshTask = task;
    }

    @Override
    public void run() {
        // Shows storageList as StateLoginTask left it; the list is not read again here.
        StorageStateActivity.showStorageState(refreshTask.activity, refreshTask.activity.storageList);
    }
}

/*
 * Main-thread step after StateLoginTask that passes the activity's newly read storageList to
 * StorageStateActivity.showStorageState.
 */
package com.syrovan.setting;

final class StateRefreshTask implements Runnable {

    final StateLoginTask loginTask;

    StateRefreshTask(StateLoginTask task) {
        this.loginTask = task;
    }

    @Override
    public void run() {
        StorageStateActivity.showStorageState(loginTask.activity, loginTask.activity.storageList);
    }
}

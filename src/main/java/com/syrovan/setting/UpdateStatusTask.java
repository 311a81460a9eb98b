/*
 * Requests system info from UpgradeManager, then acts on the device's upgradeState. With state 2,
 * a running upgrade, it posts the current status, resends progress and calls startUpgrade again.
 * With state 0 and UpgradeManager not upgrading, it posts status 8.
 */
package com.syrovan.setting;

import com.syrovan.core.AppManager;

final class UpdateStatusTask implements Runnable {

    final UpdateFirewareActivity activity;

    UpdateStatusTask(UpdateFirewareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UpgradeManager.getInstance().requestSystemInfo();
        if (AppManager.getInstance().getData().getCurrentDevice().upgradeState == 2) {
            UpdateFirewareActivity.postUpgradeState(activity, UpgradeManager.getInstance().getStatus());
            UpgradeManager.getInstance().resendProgress();
            UpgradeManager.getInstance().startUpgrade();
        }else if (AppManager.getInstance().getData().getCurrentDevice().upgradeState == 0 && !UpgradeManager.getInstance().isUpgrading()){
            UpdateFirewareActivity.postUpgradeState(activity, 8);
        }
    }
}

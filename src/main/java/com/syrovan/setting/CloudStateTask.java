/*
 * Fetches cloud service info from CloudManager, copies its state and deadline into the activity,
 * then passes the state to StorageSettingActivity.refreshCloudState.
 */
package com.syrovan.setting;

import com.syrovan.cloud.CloudInfo;
import com.syrovan.cloud.CloudManager;

/**
 * 云服务状态
 */
final class CloudStateTask implements Runnable {

    final StorageSettingActivity activity;

    CloudStateTask(StorageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CloudInfo cloudInfo = CloudManager.getCloudInfo();
        // When no info comes back, the previous cloudState and cloudDeadline stay, and that state
        // is still passed on for display.
        if (cloudInfo != null) {
            activity.cloudState = cloudInfo.getState();
            activity.cloudDeadline = cloudInfo.getDeadline();
        }
        StorageSettingActivity.refreshCloudState(this.activity, this.activity.cloudState);
    }
}

package com.syrovan.setting;

import com.syrovan.core.AppManager;
import com.syrovan.device.SettingsHelper;

/**
 * 打开或关闭存储模块
 */
final class StorageToggleTask implements Runnable {

    final StorageSettingActivity activity;

    StorageToggleTask(StorageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // recordState holds "1" or "0"; any other value skips both branches and
        // only refreshes the display.
        if (this.activity.recordState.equals("1")) {
            // 关闭存储
            activity.recordRequestedOn = false;
            boolean setResult = SettingsHelper.setRecordEnabled(AppManager.getInstance().getData().getCurrentDevice().deviceHandle, false);
            // recordState changes only when the device accepts the setting, so a failed call keeps the
            // previous state.
            if (setResult) {
                activity.recordState = "0";
            }
            activity.handlers.mainHandler.post(new CloseResultToast(this, setResult));
        } else if (this.activity.recordState.equals("0")) {
            // 开启存储
            activity.recordRequestedOn = true;
            boolean setResult = SettingsHelper.setRecordEnabled(AppManager.getInstance().getData().getCurrentDevice().deviceHandle, true);
            if (setResult) {
                activity.recordState = "1";
            }
            activity.handlers.mainHandler.post(new OpenResultToast(this, setResult));
        }
        // This runs after either branch, so the view is refreshed from recordState even when the call
        // failed.
        StorageSettingActivity.refreshRecordState(activity, activity.recordState);
    }
}

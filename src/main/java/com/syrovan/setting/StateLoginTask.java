package com.syrovan.setting;

import android.util.Log;

import com.syrovan.core.AppManager;

final class StateLoginTask implements Runnable {

    final StorageStateActivity activity;

    StateLoginTask(StorageStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 设备句柄为0时先登录设备
        if (AppManager.getInstance().getData().getCurrentDevice().deviceHandle == 0) {
            // After a successful login the list is not read here, so the refresh shows whatever
            // storageList already holds.
            if (AppManager.getInstance().loginDevice(4, 7) == 0) {
                Log.i("Home", "Login device with device id success.");
                if (AppManager.getInstance().getData().getCurrentDevice() != null) {
                    AppManager.getInstance().getData().getCurrentDevice().loggedIn = true;
                }
            } else {
                Log.e("Home", "Login device with device id fail.");
                if (AppManager.getInstance().getData().getCurrentDevice() != null) {
                    AppManager.getInstance().getData().getCurrentDevice().loggedIn = false;
                }
                activity.handlers.mainHandler.post(new StateLoginFailToast(this));
                // The return skips the refresh post, leaving the failure toast as the only UI
                // update.
                return;
            }
        } else {
            // A non-zero handle is taken as already logged in, so the list is read directly.
            activity.storageList = StorageStateReader.getInstance().getStorageList(AppManager.getInstance().getData().getCurrentDevice().deviceHandle);
        }

        activity.handlers.mainHandler.post(new StateRefreshTask(this));
    }
}

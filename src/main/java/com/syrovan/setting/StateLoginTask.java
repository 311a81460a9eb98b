/*
 * Prepares data for the storage state screen off the UI thread. It logs in only when the current
 * device has no handle yet, records the result in loggedIn, and on failure posts
 * StateLoginFailToast and stops. Otherwise it reads the storage list for the device handle into
 * the activity and posts StateRefreshTask to draw it through the main handler.
 */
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
            // loginDevice returns 0 on success, and a device that already has a non-zero handle
            // skips this whole step.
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
                // Returning here leaves storageList unchanged and posts no refresh, so the screen
                // only shows the toast.
                return;
            }
        }
        // Logged in either way, so the list is read here.
        activity.storageList = StorageStateReader.getInstance().getStorageList(AppManager.getInstance().getData().getCurrentDevice().deviceHandle);

        activity.handlers.mainHandler.post(new StateRefreshTask(this));
    }
}

/*
 * Background work for the storage settings screen: it logs in to the current device, records the
 * outcome in the shared device's loggedIn flag and, on success, reads the storage list and the
 * record state through the device handle. Both values are stored on the activity and then handed
 * to its refresh methods. On failure it posts LoginFailToast, which closes the wait dialog and
 * tells the user the camera is offline.
 */
package com.syrovan.setting;

import android.util.Log;

import com.syrovan.core.AppManager;
import com.syrovan.device.SettingsHelper;

/**
 * 登录设备
 */
final class LoginDeviceTask implements Runnable {

    final StorageSettingActivity activity;

    LoginDeviceTask(StorageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loginDevice returns 0 on success, and any other value is handled as a failure.
        if (AppManager.getInstance().loginDevice(4, 7) == 0) {
            Log.i("Home", "Login device with device id success.");
            if (AppManager.getInstance().getData().getCurrentDevice() != null)
                AppManager.getInstance().getData().getCurrentDevice().loggedIn = true;
            // The storage list and record state are read before the refresh calls below because
            // those calls take the fields as arguments.
            activity.storageList = StorageStateReader.getInstance().getStorageList(AppManager.getInstance().getData().getCurrentDevice().deviceHandle);
            // getRecordState is given "0" as its second argument. The result becomes recordState, which
            // StorageToggleTask toggles.
            activity.recordState = SettingsHelper.getRecordState(AppManager.getInstance().getData().getCurrentDevice().deviceHandle, "0");
            StorageSettingActivity.refreshStorages(activity, activity.storageList);
            StorageSettingActivity.refreshRecordState(activity, activity.recordState);
        } else {
            Log.e("Home", "Login device with device id fail.");
            if (AppManager.getInstance().getData().getCurrentDevice() != null)
                AppManager.getInstance().getData().getCurrentDevice().loggedIn = false;
            // On failure only a toast is posted; storageList and recordState keep their previous
            // values.
            activity.handlers.mainHandler.post(new LoginFailToast(this));
        }
    }
}

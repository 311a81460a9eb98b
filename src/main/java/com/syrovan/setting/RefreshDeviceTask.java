/*
 * Runnable that calls AppManager.refreshDevices and is built with the firmware update activity.
 */
package com.syrovan.setting;

import com.syrovan.core.AppManager;

final class RefreshDeviceTask implements Runnable {

    final UpdateFirewareActivity activity;

    RefreshDeviceTask(UpdateFirewareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppManager.getInstance().refreshDevices();
    }
}

/*
 * Logs in to the current device and records the login state on it; on success it also refreshes
 * the device state and the arrange state. The view updates are then posted to activity.handler as
 * EnableViewsTask or LoginFailedTask rather than done here.
 */
package com.syrovan.setting;

import android.util.Log;

import com.syrovan.core.AppManager;

final class DeviceLoginTask implements Runnable {
	final AlarmSettingActivity activity;
	
	DeviceLoginTask(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Only a result of 0 counts as success; any other value takes the failure branch.
		if (AppManager.getInstance().loginDevice(4, 7) == 0) {
			Log.i("Home", "Login device with device id success.");
			if (AppManager.getInstance().getData().getCurrentDevice() != null) {
				AppManager.getInstance().getData().getCurrentDevice().loggedIn = true;
			}

			AppManager.getInstance().queryDeviceState();
			// Only 1 and 0 change arrangeOn; any other result keeps the previous value.
			int arrangeState = AppManager.getInstance().queryArrangeState();
			if (arrangeState == 1) {
				AppManager.getInstance().getData().getCurrentDevice().arrangeOn = true;
			} else if (arrangeState == 0) {
				AppManager.getInstance().getData().getCurrentDevice().arrangeOn = false;
			}
			activity.handler.post(new EnableViewsTask(this));
		} else {
			Log.e("Home", "Login device with device id fail.");
			if (AppManager.getInstance().getData().getCurrentDevice() != null) {
				AppManager.getInstance().getData().getCurrentDevice().loggedIn = false;
			}
			activity.handler.post(new LoginFailedTask(this));
		}
	}
}

package com.syrovan.setting;

import com.syrovan.core.AppManager;

/**
 * Enables the current device's alarms off the main thread and reports through ToggleResultTask.
 */
final class EnableRequestTask implements Runnable {
	final AlarmSwitchListener host;

	EnableRequestTask(AlarmSwitchListener host) {
		this.host = host;
	}

	@Override
	public final void run() {
		host.activity.handler.post(new ToggleResultTask(this, AppManager.getInstance().setAlarmEnabled(true)));
	}
}

/*
 * Stops the device upgrade for manager.loginId, then logs out, which resets loginId to -1.
 */
package com.syrovan.setting;

import com.syrovan.core.AppManager;

final class UpgradeCancelTask implements Runnable {
	final private UpgradeManager manager;

	UpgradeCancelTask(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		AppManager.getInstance().getSdk().stopUpgradeDevice(manager.loginId);
		manager.logout();
	}
}

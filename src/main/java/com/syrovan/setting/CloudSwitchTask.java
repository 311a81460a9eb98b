package com.syrovan.setting;

import com.syrovan.cloud.CloudManager;

final class CloudSwitchTask implements Runnable {
	final CloudSwitchListener owner;
	final boolean cloudMode;

	CloudSwitchTask(CloudSwitchListener owner, boolean cloudMode) {
		this.owner = owner;
		this.cloudMode = cloudMode;
	}

	/**
	 * Writes cloudState and cloudDeadline, then posts the result task and the state update to
	 * mainHandler, which runs them in that order.
	 */
	public final void run() {
		if ( cloudMode == true ) {
			int receiveToken;
			// For example, state 4 with reactivate returning 1 gives state 2; any other return
			// gives 1.
			if ( owner.activity.cloudState == 1 || owner.activity.cloudState == 4 ) {
				receiveToken = CloudManager.reactivate();
				owner.activity.cloudState = receiveToken == 1 ? 2 : 1;
			} else {
				receiveToken = CloudManager.enable();
				owner.activity.cloudState = receiveToken == 1 ? 2 : 5;
			}
			owner.activity.cloudDeadline = CloudManager.getDeadline();
		} else {
			int receiveToken2 = CloudManager.disable();
			owner.activity.cloudState = receiveToken2 == 1 ? 5 : 2;
		}
		owner.activity.handlers.mainHandler.post(new CloudSwitchResultTask(this));
		owner.activity.updateState(owner.activity.cloudState);
	}
}

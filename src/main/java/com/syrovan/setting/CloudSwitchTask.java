/*
 * Runs when the cloud switch is toggled. It calls CloudManager to enable, reactivate or disable
 * cloud storage, then writes the resulting state code and deadline onto the activity for
 * CloudStateUpdater to draw.
 */
package com.syrovan.setting;

import com.syrovan.cloud.CloudManager;

final class CloudSwitchTask implements Runnable {
	final CloudSwitchListener owner;
	final boolean switchOn;

	CloudSwitchTask(CloudSwitchListener owner, boolean switchOn) {
		this.owner = owner;
		this.switchOn = switchOn;
	}

	public final void run() {
		if ( switchOn ) {
			int result;
			// Turning on from code 1 or 4 reactivates: result 1 gives 2, anything else gives 1.
			// From any other code, enable gives 2 on success or 5 on failure.
			if ( owner.activity.cloudState == 1 || owner.activity.cloudState == 4 ) {
				result = CloudManager.reactivate();
				owner.activity.cloudState = result == 1 ? 2 : 1;
			} else {
				result = CloudManager.enable();
				owner.activity.cloudState = result == 1 ? 2 : 5;
			}
			// The deadline is fetched again after every turn-on attempt, whether it succeeded or
			// not.
			owner.activity.cloudDeadline = CloudManager.getDeadline();
		} else {
			int result = CloudManager.disable();
			// If disabling fails, the state stays at 2, so the switch is drawn on again.
			owner.activity.cloudState = result == 1 ? 5 : 2;
		}
		owner.activity.handlers.mainHandler.post(new CloudSwitchResultTask(this));
		owner.activity.updateState(owner.activity.cloudState);
	}
}

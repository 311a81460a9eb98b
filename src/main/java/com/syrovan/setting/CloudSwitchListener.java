package com.syrovan.setting;

import com.syrovan.custom.HMToggleButton;
import com.syrovan.utility.AsyncRunner;

/**
 * 云存储开关: sends the new position to the cloud service off the main thread.
 */
final class CloudSwitchListener implements HMToggleButton.OnToggleListener {
	final StorageCloudActivity activity;

	CloudSwitchListener(StorageCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onToggle(final boolean on) {
		activity.waitDialog.show();
		AsyncRunner.getInstance();
		AsyncRunner.execute(new CloudSwitchTask(this, on));
	}
}

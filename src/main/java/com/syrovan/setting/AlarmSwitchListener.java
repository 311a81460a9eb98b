package com.syrovan.setting;

import com.syrovan.custom.HMToggleButton;
import com.syrovan.utility.AsyncRunner;

/**
 * Alarm switch of AlarmSettingActivity. Switching on sends the enable request; there is no
 * disable request, so switching off shows the device's state again.
 */
final class AlarmSwitchListener implements HMToggleButton.OnToggleListener {
	final AlarmSettingActivity activity;

	AlarmSwitchListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onToggle(boolean on) {
		if (on) {
			activity.waitDialog.show();
			AsyncRunner.execute(new EnableRequestTask(this));
		} else {
			activity.refreshViews();
		}
	}
}

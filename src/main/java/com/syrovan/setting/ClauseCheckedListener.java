package com.syrovan.setting;

import android.widget.CompoundButton;

/**
 * 同意服务条款: the cloud switch works only while the clause is accepted.
 */
final class ClauseCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final StorageCloudActivity activity;

	ClauseCheckedListener(StorageCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
		activity.cloudSwitch.setEnabled(checked);
	}
}

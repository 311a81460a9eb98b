/*
 * Handles a click on the playback switch: it shows the wait dialog, then hands
 * StorageSettingActivity.switchPlayback to AsyncRunner wrapped in PlaybackSwitchRunnable.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.utility.AsyncRunner;

final class PlaybackSwitchClickListener implements View.OnClickListener {
	final StorageSettingActivity activity;

	PlaybackSwitchClickListener(StorageSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View switcher) {
		activity.waitDialog.show();
		AsyncRunner.getInstance();
		AsyncRunner.execute(new PlaybackSwitchRunnable(this));
	}
}

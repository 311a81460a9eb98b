/*
 * Work item that AsyncRunner executes; it calls StorageSettingActivity.switchPlayback on the
 * listener's activity.
 */
package com.syrovan.setting;

final class PlaybackSwitchRunnable implements Runnable {
	final PlaybackSwitchClickListener listener;

	PlaybackSwitchRunnable(PlaybackSwitchClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		StorageSettingActivity.switchPlayback(listener.activity);
	}
}

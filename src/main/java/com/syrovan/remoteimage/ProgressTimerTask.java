/*
 * Polls the SDK each tick for the remote download's current time, stores it on the controller and
 * sends it to the screen. A value of -1 stops the download and marks the first queued record as
 * state "1", matched by its start time. A value of -2 stops without marking. Both clear the shared
 * list.
 */
package com.syrovan.remoteimage;

import android.util.Log;

import com.syrovan.core.AppManager;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final RemotePlaybackController controller;

	ProgressTimerTask(RemotePlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.currentTime = AppManager.getInstance().getSdk()
				.getRemoteCurrentDownloadTime();
		if (this.controller.currentTime == -1L) {
			this.controller.stopDownload();
			this.controller.recordStore.open();
			RemoteFileInfo record = (RemoteFileInfo) AppManager.getInstance()
					.getData().downloadList.get(0);
			this.controller.recordStore.updateState("1", record.startTime);
			this.controller.recordStore.close();

			AppManager.getInstance().getData().downloadList.clear();
		} else if (this.controller.currentTime == -2L) {
			this.controller.stopDownload();
			AppManager.getInstance().getData().downloadList.clear();
		}

		// This is sent on every tick, including the final -1 or -2.
		this.controller.notifyProgress();

		Log.e("---------------------",
				RemotePlaybackController.formatTime((int) this.controller.currentTime));
	}
}

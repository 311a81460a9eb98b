/*
 * Timer task that asks the SDK for the upgrade progress of manager.loginId and writes the result
 * into the shared UpgradeManager fields. Each non-null result is forwarded through sendProgress.
 * Status 5 or 6 broadcasts an upgrade action, copies the system info version to the current device
 * and cancels the upgrade.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;

import java.util.TimerTask;

final class ProgressPollTask extends TimerTask {
	final private UpgradeManager manager;
	
	ProgressPollTask(UpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		Log.e("----------------------------------", "send message");
		manager.progress = AppManager.getInstance().getSdk().getUpgradeProgress(manager.loginId);
		if (manager.progress != null) {
			manager.status = manager.progress.status;
			// Any reply resets the miss counter, so only consecutive empty polls are counted.
			manager.noProgressCount = 0;
			Log.e("++++++++++++upghrade progress", manager.progress.status + "-"
					+ manager.progress.progress + "-" + manager.progress.errorCode);
			manager.sendProgress();

			if (manager.progress.status == 0x05 || manager.progress.status == 0x06) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.upgrade");
				HomeApplication.instance.sendBroadcast(intent);
				AppManager.getInstance().getData().getCurrentDevice().version = manager.systemInfo.version;
				AppManager.getInstance().getData().deviceListState.changed = true;
				manager.cancelUpgrade();
			} else if (manager.progress.status == 0x01) {
				// Status 1 with error code 1 only clears the upgrading flag; polling goes on.
				if (manager.progress.errorCode == 0x01) {
					manager.clearUpgradingFlag();
				}
			}
		} else {
			// Empty polls are not counted while the last known status is 4.
			if (manager.progress == null && manager.status != 0x04) {
				manager.noProgressCount++;
			} 
		}
		// After 7 empty polls in a row, about 28 seconds at the 4000 ms period, the upgrade is
		// cancelled and message 741 is sent.
		if (manager.noProgressCount == 7) {
			Log.e("unsural station----------------", "" + manager.status);
			manager.cancelUpgrade();

			Message msg = manager.handler.obtainMessage();
			msg.what = 741;
			msg.obj = manager.progress;
			msg.sendToTarget();
		}
	}
}

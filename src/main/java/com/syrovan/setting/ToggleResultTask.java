/*
 * Posted with the result code of an enable request. It hides the wait dialog. On 0 it marks the
 * current device enabled, sets GlobalState.enableState to 1 and shows a toast. On any other code
 * it only shows a toast. The views are refreshed in both cases.
 */
package com.syrovan.setting;

import android.widget.Toast;

import com.syrovan.core.AppManager;

final class ToggleResultTask implements Runnable {
	final EnableRequestTask owner;
	final int result;

	ToggleResultTask(EnableRequestTask owner, int result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void run() {
		owner.host.activity.waitDialog.dismiss();
		if (result == 0) {
			AppManager.getInstance().getData().getCurrentDevice().enabled = true;
			Toast.makeText(owner.host.activity,
					"开启成功", Toast.LENGTH_SHORT).show();
			com.syrovan.core.GlobalState.enableState = 1;
		} else {
			Toast.makeText(owner.host.activity,
					"开启失败", Toast
							.LENGTH_SHORT).show();
		}
		owner.host.activity.refreshViews();
	}
}

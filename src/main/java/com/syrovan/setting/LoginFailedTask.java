package com.syrovan.setting;

import android.widget.Toast;

/**
 * Runs after a failed device login: the controls stay disabled.
 */
final class LoginFailedTask implements Runnable {
	final DeviceLoginTask loginTask;

	LoginFailedTask(DeviceLoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void run() {
		loginTask.activity.waitDialog.dismiss();
		Toast.makeText(loginTask.activity, "设备不在线", Toast.LENGTH_SHORT).show();
	}
}

package com.syrovan.setting;

import android.widget.Toast;

/**
 * 云存储开关结果提示: the request succeeded when the state reached is the one asked for.
 */
final class CloudSwitchResultTask implements Runnable {
	final CloudSwitchTask task;

	CloudSwitchResultTask(CloudSwitchTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		final StorageCloudActivity activity = task.owner.activity;
		activity.waitDialog.dismiss();
		if (task.switchOn) {
			Toast.makeText(activity, activity.cloudState == 2 ? "开通成功" : "开通失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.cloudState == 5 ? "关闭成功" : "关闭失败", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Posted after a successful login: it hides the wait dialog, enables the alarm, light, arrange and
 * detail controls, then redraws the screen.
 */
package com.syrovan.setting;

final class EnableViewsTask implements Runnable {
	final DeviceLoginTask loginTask;
	
	EnableViewsTask(DeviceLoginTask loginTask) {
		this.loginTask = loginTask;
	}
	@Override
	public final void run() {
		loginTask.activity.waitDialog.dismiss();
		
		loginTask.activity.alarmSwitch.setEnabled(true);
		loginTask.activity.lightSwitch.setEnabled(true);
		loginTask.activity.arrangeItem.setEnabled(true);
		loginTask.activity.detailItem.setEnabled(true);
		loginTask.activity.refreshViews();
	}
}

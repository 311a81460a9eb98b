/*
 * Process-wide singleton that runs a device firmware upgrade. It logs in through the SDK, fetches
 * system info, starts the upgrade and polls the progress with ProgressPollTask. That task writes
 * back into progress, status and noProgressCount. Results reach the UI only through the attached
 * handler, as messages 736, 739, 740 and 741. setHandler must run before requestSystemInfo or
 * startUpgrade, because both use the handler without a null check.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

import java.util.Timer;
import java.util.TimerTask;

public final class UpgradeManager {
	HMDefines.UpgradeProgress progress = null;
	HMDefines.UpgradeSystemInfo systemInfo = null;
	private Timer timer = null;
	// upgrade progress timer task
	private TimerTask progressTimerTask = null;

	Handler handler = null;

	/**
	 * A value of -1 means not logged in; login and logout keep it in step with the SDK session.
	 */
	int loginId = -1;
	int noProgressCount = 0;
	int status = -1;
	boolean upgrading = false;

	private static UpgradeManager instance = null;
	public static synchronized UpgradeManager getInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	/**
	 * 登录设备
	 * 
	 * @return 登录句柄，失败时为 -1
	 */
	private int login() {
		loginId = AppManager.getInstance().getSdk().loginEx(AppManager.getInstance().getData().getCurrentDevice().sn, 4, 7);
		if (loginId == -1) {
			// A failed login while the device is flagged with upgradeState 2 sets status to 5.
			if (AppManager.getInstance().getData().getCurrentDevice().upgradeState == 2) {
				status = 0x05;
			}
			return -1;
		}
		return loginId;
	}

	final void sendProgress() {
		if (progress != null && handler != null) {
			Log.e("+++++++++++++++++++++++++++++++++++", "not null");
			Message msg = handler.obtainMessage();
			msg.what = 736;
			msg.obj = progress;
			msg.sendToTarget();
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 登出设备
	 */
	public final void logout() {
		if (loginId != -1) {
			AppManager.getInstance().getSdk().logout(loginId);
			loginId = -1;
		}
	}

	public final void requestSystemInfo() {
		// System info is fetched once and cached, and later calls resend the cached value. If
		// login fails, no message is sent.
		if (systemInfo == null) {
			login();
			if (loginId == -1) {
				return;
			}
			systemInfo = AppManager.getInstance().getSdk().getUpgradeSystemInfo(loginId);
		}
		Message msg = handler.obtainMessage();
		msg.what = 739;
		msg.obj = systemInfo;
		msg.sendToTarget();
	}

	public final boolean isUpgrading() {
		return upgrading;
	}

	public final void startUpgrade() {
		// A call made while an upgrade is running returns at once, so only one poll task is ever
		// scheduled.
		if (upgrading) {
			return;
		}
		if (loginId == -1) {
			login();
		}
		
		if (loginId != -1) {
			if (AppManager.getInstance().getSdk().startUpgradeDevice(loginId) != 0) {
				Log.e("-------------", "" + status);
				Message msg = handler.obtainMessage();
				msg.what = 740;
				msg.sendToTarget();
			} else {
				// 设置升级开始标志
				AppManager.getInstance().getData().getCurrentDevice().upgradeState = 2;
				upgrading = true;

				// 开始升级查询
				if (timer == null) {
					timer = new Timer();
				} 
				if (progressTimerTask == null) {
					progressTimerTask = new ProgressPollTask(this);
					// The first poll runs immediately, then every 4000 ms.
					timer.schedule(progressTimerTask, 0, 4000);
				}
			}
		} else {
			Log.e("-------------", "" + status);
			Message msg = handler.obtainMessage();
			msg.what = 740;
			msg.sendToTarget();
		}
	}

	public final void cancelUpgrade() {
		clearUpgradingFlag();
		progress = null;
		status = -1;

		progress = null;
		cancelTimers();

		// The SDK stop and logout run on a new thread, after the timers have already been stopped.
		if (loginId != -1) {
			// 启动线程取消升级
			new Thread(new UpgradeCancelTask(this)).start();
		}
	}

	public final int getStatus() {
		return status;
	}

	public final void clearUpgradingFlag() {
		upgrading = false;
	}


	/**
	 * 停止定时器
	 */
	public final void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule again, so it is dropped here and startUpgrade
			// creates a new one.
			timer = null;
		}
		if (progressTimerTask != null) {
			progressTimerTask.cancel();
			progressTimerTask = null;
		}
	}

	public final void detachHandler() {
		this.handler = null;
	}

	/**
	 * Sends the last progress again to the current handler, for example after setHandler has
	 * attached a new one.
	 */
	public final void resendProgress() {
		sendProgress();
	}
}

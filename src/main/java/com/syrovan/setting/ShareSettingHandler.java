/*
 * Handles the outcome of share and unshare requests for ShareSettingActivity, keyed by message
 * code. Code 323 is share success, 423 share failure, 324 unshare success and 424 unshare failure.
 * Each dismisses the wait dialog, sets the current device's shared flag in AppManager's data and
 * shows a toast. The two successes also mark the share list as needing a refresh.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.core.AppManager;

final class ShareSettingHandler extends Handler {
	final ShareSettingActivity activity;

	ShareSettingHandler(ShareSettingActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 323:
			// On share success, msg.obj must be the share code String. It is stored on both the
			// activity and the current device.
			activity.shareCode = (String) msg.obj;
			AppManager.getInstance().getData()
					.shareList.needRefresh = true;
			activity.waitDialog.dismiss();
			activity.shareSwitch.toggleOn();
			AppManager.getInstance().getData().getCurrentDevice().shared =
					true;
			AppManager.getInstance().getData().getCurrentDevice().shareCode = activity.shareCode;
			Toast.makeText(
					activity,
					"视频分享成功，等着大家来围观吧",
					Toast.LENGTH_SHORT).show();
			// A successful share closes the page. A successful unshare stays open and swaps to the
			// unshared layout instead.
			activity.finish();
			break;
		// Failures only set shared (false after a failed share, true after a failed unshare). They
		// leave the switch and the layouts untouched.
		case 423:
			AppManager.getInstance().getData()
					.getCurrentDevice().shared =
					false;
			activity.waitDialog.dismiss();
			Toast.makeText(activity,
					"分享失败，稍后再来试试吧", Toast.LENGTH_SHORT).show();
			break;
		case 324:
			AppManager.getInstance().getData()
					.shareList.needRefresh = true;
			activity.shareSwitch.toggleOff();
			Toast.makeText(activity, "取消视频分享成功",
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().getData().getCurrentDevice().shared =
					false;
			activity.waitDialog.dismiss();
			activity.unsharedLayout.setVisibility(View.VISIBLE);
			activity.sharedLayout.setVisibility(View.GONE);
			break;
		case 424:
			AppManager.getInstance().getData()
					.getCurrentDevice().shared =
					true;
			activity.waitDialog.dismiss();
			Toast.makeText(activity,
					"取消视频分享失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

/*
 * Updates the firmware screen from messages. 540 shows the fetched new version and release notes.
 * 640 and 601 hide the wait dialog and show an error toast, and 601 also closes the screen. 501
 * shows the upgrade layout and info. Other codes are ignored.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.core.AppManager;

final class UpdateFirewareEventHandler extends Handler {
	final private UpdateFirewareActivity activity;
	
	UpdateFirewareEventHandler(UpdateFirewareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 540:
			activity.waitDialog.dismiss();
			// An empty version string leaves the version text as it was.
			if (AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.version.length() > 0) {
				// At most the first 15 characters of the version string are shown.
				activity.newVersionText.setText(UpdateFirewareActivity.versionText(AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.version));
			}
			activity.releaseNotes = AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.releaseNotes;
			// Each space becomes a line break, so the notes "a b" appear on two lines.
			activity.introText1.setText(activity.releaseNotes.replace(" ", "\n"));
			break;
		case 640:
			activity.waitDialog.dismiss();
			Toast.makeText(activity, "获取新版本升级信息失败", Toast.LENGTH_SHORT).show();
			break;
		case 601:
			activity.waitDialog.dismiss();
			Toast.makeText(activity, "登陆设备失败", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 501:
			// 显示升级结果
			UpdateFirewareActivity.showUpgradeLayout(activity);
			
			// 显示升级信息
			UpdateFirewareActivity.showUpgradeInfo(activity);
			break;
		}
	}
}

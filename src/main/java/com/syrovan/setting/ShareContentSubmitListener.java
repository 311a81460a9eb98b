/*
 * On submit, trims the share content field. If the result has at most 100 characters, it asks
 * AppManager to share the current device with that text and shows the wait dialog; longer text
 * only gets a toast.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

final class ShareContentSubmitListener implements View.OnClickListener {
	final ShareContentActivity activity;

	ShareContentSubmitListener(ShareContentActivity shareContentActivity) {
		activity = shareContentActivity;
	}

	@Override
	public final void onClick(final View button) {
		activity.shareContent = activity.contentEdit.getText().toString()
				.trim();
		// Fewer than 101 means at most 100 characters after trimming, the same limit that
		// ShareContentTextWatcher counts down from.
		if (activity.shareContent.length() < 101) {
			final HMDefines.ShareDeviceInfo shareInfo = new HMDefines.ShareDeviceInfo();
			shareInfo.content = activity.shareContent;
			shareInfo.tag = "";
			// The share targets whichever device AppManager currently holds as current, identified
			// by its guid.
			shareInfo.guid = AppManager.getInstance().getData()
					.getCurrentDevice().guid;
			AppManager.getInstance().shareDevice(shareInfo);
			activity.waitDialog.show();
		} else
			Toast.makeText(activity,
					"不能超过100字", Toast.LENGTH_SHORT).show();
	}
}

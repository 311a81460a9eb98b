/*
 * Reacts to the image pager settling on a page. It records the position, sets the play, share and
 * save controls by whether the item's file name ends in jpeg, shows the pager and the item's start
 * time, and puts a landscape screen back to portrait.
 */
package com.syrovan.remoteimage;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ba;
import android.view.View;

import com.syrovan.core.AppManager;

final class ImagePageChangeListener implements ba {
	final RemoteImgSDShowActivity activity;
	
	ImagePageChangeListener(RemoteImgSDShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int position) {
		// PageImageLoadingListener compares against imagePos, so a finished load shows buttons
		// only for the page that is current.
		activity.imagePos = position;

		String fileName = ((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList
				.get(position)).fileName;
		// For jpeg items share and save start hidden. A completed load shows them again.
		if (fileName.endsWith("jpeg")) {
			activity.playControlView.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);
			activity.saveButton
					.setVisibility(View.GONE);
			// Shows them for a picture already on the page, else loads it from the device.
			RemoteImgSDShowActivity.loadPageImage(activity);
		} else {
			activity.playControlView.setVisibility(View.VISIBLE);
			activity.shareButton
					.setVisibility(View.GONE);
			activity.saveButton.setVisibility(View.VISIBLE);
		}
		activity.updateFloatVisibility();
		activity.pager.setVisibility(View.VISIBLE);
		activity.dateText.setText(((RemoteFileInfo) AppManager.getInstance()
				.getData().remoteImageList.get(position)).startTime);

		// Only a landscape request is undone. Other orientations are left as they were.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}

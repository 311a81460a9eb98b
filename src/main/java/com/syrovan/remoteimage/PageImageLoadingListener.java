/*
 * Watches the image load of one pager page. When the load completes and that page is still the
 * current one, it shows the save button for jpeg items. It shows the share button too, but only
 * when productType is see1000. This restores the buttons that ImagePageChangeListener hid before
 * loading.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.view.View;

import com.syrovan.core.AppManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PageImageLoadingListener extends SimpleImageLoadingListener {
	final ImagePagerAdapter adapter;
	final int position;

	PageImageLoadingListener(ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		switch (failReason.getType()) {
		case IO_ERROR:
			break;
		case DECODING_ERROR:
			break;
		case NETWORK_DENIED:
			break;
		case OUT_OF_MEMORY:
			break;
		case UNKNOWN:
			break;
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A load that finishes after the user has moved to another page is ignored, so the buttons
		// stay matched to the visible page.
		if (this.adapter.activity.imagePos == this.position) {
			String fileName = ((RemoteFileInfo) AppManager
					.getInstance().getData().remoteImageList
					.get(this.adapter.activity.imagePos)).fileName;
			if (fileName.endsWith("jpeg")) {
				// productType must be non-null here, since equals is called on it.
				if (AppManager.getInstance().getData().productType
						.equals("see1000"))
					this.adapter.activity.shareButton.setVisibility(View.VISIBLE);
				this.adapter.activity.saveButton.setVisibility(View.VISIBLE);
			}
		}
	}
}

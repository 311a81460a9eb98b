package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

/**
 * Grabs a frame from the local playback, saves it to path, and reports the result by toast.
 */
final class CaptureTask implements Runnable {
	final RemoteDownloadedPlayActivity activity;
	final String path;

	CaptureTask(RemoteDownloadedPlayActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void run() {
		byte[] byteArray = AppManager.getInstance().getSdk().localCapture(this.activity.playbackHandle);
		// A null frame gives the failure toast, and nothing is written.
		if (byteArray == null) {
			this.activity.uiHandler.post(new CaptureFailToast(this));
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length);
			boolean saved = ClickUtils.saveBitmap(bitmap, path);
			// The bitmap is recycled right after saving, whether or not the save succeeded. A frame
			// that does not decode gives no bitmap, and saveBitmap reports it as a failed save.
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (saved) {
				// Only a saved file is scanned.
				ClickUtils.scanFile(path);
			}
			// The toast is posted to uiHandler rather than shown from this thread.
			activity.uiHandler.post(new CaptureResultToast(this, saved));
		}
	}
}

/*
 * fetch may download the whole recording when it has no local copy, so run blocks until that
 * finishes. It then opens the file with the SDK and records duration, handle and state on the
 * activity.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

/**
 * Fetches the page's recording and opens it with the local player; progress ticks start on
 * success, a toast tells of a failure.
 */
final class CloudStartPlaybackTask implements Runnable {
  final RemoteImgCloudShowActivity activity;

  CloudStartPlaybackTask(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    CloudEntry entry = (CloudEntry) AppManager.getInstance().getData().cloudList.get(activity.imagePos);
    String path = entry.fetch(activity);
    HMDefines.LocalPlaybackRes res = new HMDefines.LocalPlaybackRes();
    // -1 stands for both failures, a fetch that gave no path and an SDK that refused the file, so
    // one check covers both.
    final int handle = path == null ? -1 : AppManager.getInstance().getSdk().startLocalPlayback(path, res);
    if (handle != -1) {
      activity.durationMs = res.recordLength;
      activity.playbackHandle = handle;
      activity.playing = true;
      // Clearing resetRequested keeps the page's play control hidden while this recording is open.
      activity.resetRequested = false;
      activity.playbackHandler.sendEmptyMessage(0);
    }
    // Posted to playbackHandler; the loading bar is hidden on both outcomes, and only a failure
    // gets a toast.
    activity.playbackHandler.post(new Runnable() {
      @Override
      public void run() {
        activity.loadingBar.setVisibility(View.GONE);
        if (handle == -1) {
          Toast.makeText(activity, "打开录像失败", Toast.LENGTH_SHORT).show();
        }
      }
    });
    activity.resetPlayback();
  }
}

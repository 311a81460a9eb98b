package com.syrovan.remoteimage;

import android.view.View;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;

/**
 * Sets the play controls to the playback state: the pause icon while playing, and the page's play
 * control again on a record page once nothing is open.
 */
final class CloudResetPlaybackTask implements Runnable {
  final RemoteImgCloudShowActivity activity;

  CloudResetPlaybackTask(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.localPlayView.setImageResource(activity.playing ? R.drawable.video_icon_pause : R.drawable.video_icon_play);
    boolean record = !((CloudEntry) AppManager.getInstance().getData().cloudList.get(activity.imagePos))
        .getType().equals("img");
    activity.playControlView.setVisibility(activity.resetRequested && record ? View.VISIBLE : View.GONE);
  }
}

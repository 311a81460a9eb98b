/*
 * Starts downloading the first queued remote recording on the thread that startDownload creates.
 * It reads the time range from downloadList, saves a placeholder thumbnail and inserts a state-"0"
 * row in the download database. It then logs in and starts the SDK download into a generated file.
 * If login or the download start fails, it sets currentTime to -2, notifies and clears the list.
 * On success it hands progress to the once-a-second timer.
 */
package com.syrovan.remoteimage;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

final class PlaybackStartTask implements Runnable {
  final RemotePlaybackController controller;
  
  PlaybackStartTask(RemotePlaybackController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    String user = AppManager.getInstance().getData().session.account.user;
    String deviceId = AppManager.getInstance().getData().getCurrentDevice().deviceId;
    String deviceName = AppManager.getInstance().getData().getCurrentDevice().name;
    
    // downloadList must hold at least one entry, and only index 0 is downloaded.
    RemoteFileInfo record = (RemoteFileInfo) AppManager.getInstance().getData().downloadList.get(0);
    // The start is the parsed start time plus 1000, while the stop time is used as parsed.
    this.controller.playbackStartTime = ClickUtils.parseTime(record.startTime,"yyyy-MM-ddHH:mm:ss")+1000;
    this.controller.playbackStopTime = ClickUtils.parseTime(record.stopTime,"yyyy-MM-ddHH:mm:ss");
    
    HMDefines.RemotePlaybackParm playbackParm = new HMDefines.RemotePlaybackParm();   
    playbackParm.channel = 0;
    playbackParm.playbackMode = 4;
    playbackParm.startTime = this.controller.playbackStartTime;
    playbackParm.stopTime = this.controller.playbackStopTime;
    
    Log.e("playbackMode",this.controller.playbackStartTime+"-"+this.controller.playbackStopTime+"-"+(this.controller.playbackStopTime- this.controller.playbackStartTime));
    
    HMDefines.RemotePlaybackRes playbackResult = new HMDefines.RemotePlaybackRes();
    // The tag joins the device id and the current millisecond count, so the thumbnail and the
    // video share one stem that changes each run. For example, device A1 at 5000 gives _A15000.
    String fileTag = "_" + deviceId + System.currentTimeMillis();
    String thumbnailPath = ClickUtils.getFilePath(2, fileTag, HomeApplication.appContext);
    // The default logo is saved as the thumbnail before any video exists.
    ClickUtils.saveBitmap(BitmapFactory.decodeResource(HomeApplication.appContext.getResources(),
        R.drawable.default_logo), thumbnailPath);
    String videoPath = ClickUtils.getFilePath(1, fileTag, HomeApplication.appContext);
    // handler must already be set, since it is used here without the null check that
    // notifyProgress makes.
    this.controller.handler.post(new DownloadStartedRunnable(this));

    this.controller.recordStore.open();
    // The row starts in state "0". ProgressTimerTask later sets it to "1", the state the
    // downloaded list queries, matching the row by start time. formatDuration also sets durationMs
    // here.
    this.controller.recordStore.insert(user, "(卡)", "0", deviceId,
        videoPath, deviceName, record.startTime, record.stopTime,
        this.controller.formatDuration(record.startTime,record.stopTime));
    this.controller.recordStore.close();

    // Sends the first progress message, carrying the durationMs that formatDuration just stored.
    this.controller.notifyProgress();

    // login stores its result in loginHandle, where -1 means it failed.
    this.controller.login();
    if (this.controller.loginHandle == -1) {//登录失败
    	AppManager.getInstance().getData().downloadList.clear();
    	// -2 is the failure value sent to the screen. ProgressTimerTask also stops when the SDK
    	// reports -2.
    	this.controller.currentTime = -2L;
    	this.controller.notifyProgress();
      return;
    }

		this.controller.downloadHandle = AppManager.getInstance().getSdk()
				.startDownloadRemotePlayback(this.controller.loginHandle,
						playbackParm, playbackResult, videoPath);
		if (this.controller.downloadHandle == -1) {
			this.controller.currentTime = -2L;
			this.controller.notifyProgress();
			AppManager.getInstance().getData().downloadList.clear();
		} else {
			// From here on, ProgressTimerTask polls the progress.
			this.controller.startProgressTimer();
		}
	}
}

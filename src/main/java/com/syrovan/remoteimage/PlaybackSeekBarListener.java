package com.syrovan.remoteimage;

import android.util.Log;
import android.widget.SeekBar;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Turns the seek bar position into a percentage of durationMs for local playback seeking.
 */
final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final RemoteDownloadedPlayActivity activity;
  
  PlaybackSeekBarListener(RemoteDownloadedPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress,
      boolean fromUser) {
    // A user drag is applied only while playing.
    if (fromUser && this.activity.playing) {
      this.activity.seekBar.setProgress(progress);
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {    
    // Locale.US keeps '.' as the decimal separator so parseDouble can read the result
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    // Rounding keeps at most two decimals. For example, progress 1000 of durationMs 3000 gives
    // 33.33.
    numberFormat.setMaximumFractionDigits(2);
	  this.activity.positionRatio = Double.parseDouble(
	        numberFormat.format(
	            (float) seekBar.getProgress() / this.activity.durationMs * 100.0F));
	  Log.e("-------------", this.activity.positionRatio+"-"+this.activity.durationMs+"-");
    // The seek runs on threadHandler's thread, not the UI thread.
    this.activity.threadHandler.post(new LocalPlaybackSeekTask(this));
  }
}

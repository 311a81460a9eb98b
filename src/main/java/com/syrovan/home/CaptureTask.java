package com.syrovan.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

/**
 * On the worker thread: grabs a frame of the playback, saves it as a picture and shows it with the
 * shutter sound; then the next capture is accepted (on the UI thread, not timerHandler, whose
 * message 0 stopTimer removes).
 */
final class CaptureTask implements Runnable
{
    final PlayBackActivity activity;

    CaptureTask(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        byte[] frame = AppManager.getInstance().getSdk().remoteCapture(activity.index);
        final Bitmap bitmap = frame == null ? null : BitmapFactory.decodeByteArray(frame, 0, frame.length);
        String path = ClickUtils.getFilePath(2, String.valueOf(System.currentTimeMillis()), HomeApplication.appContext);
        final boolean saved = ClickUtils.saveBitmap(bitmap, path);
        if (saved)
        {
            AppManager.getInstance().setCapturePath(path);
            ClickUtils.scanFile(path);
        }
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (saved)
                {
                    activity.pageTurnView.showCapture(bitmap);
                    activity.playShutterSound();
                }
                Toast.makeText(activity, saved ? "拍照成功" : "拍照失败", Toast.LENGTH_SHORT).show();
                PlayBackActivity.clearCapturing(activity);
            }
        });
    }
}

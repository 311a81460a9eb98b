/*
 * Shows a short toast on the playback activity; StartPlaybackTask posts it one second after a
 * failed start, unless the activity was released.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

final class PlaybackFailedToastTask
        implements Runnable
{
    final StartPlaybackTask startTask;

    PlaybackFailedToastTask(StartPlaybackTask startTask)
    {
        this.startTask = startTask;
    }

    @Override
    public final void run()
    {
        Toast.makeText(this.startTask.activity, "打开录像失败", Toast.LENGTH_SHORT).show();
    }
}

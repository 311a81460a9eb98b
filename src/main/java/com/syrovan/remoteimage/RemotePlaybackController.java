/*
 * Singleton that runs a remote recording download. startDownload runs PlaybackStartTask on a new
 * thread, which logs in, starts the SDK download and starts the progress timer. ProgressTimerTask
 * polls each second and calls stopDownload at the end or on error. Progress reaches the one
 * registered handler as message 737, with currentTime as obj and durationMs as arg1.
 */
package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.Message;

import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class RemotePlaybackController {
    
    int durationMs;
    /**
     * isDownloading reports this flag. startDownload sets it and stopDownload clears it.
     */
    private boolean playing = false;  //当前没有正在播放的远程录像
    private static RemotePlaybackController instance = null;
    /**
     * -1 means not logged in, and LogoutTask skips logout while it is -1.
     */
    int loginHandle = -1;
    int downloadHandle = -1;
    /**
     * This holds the last SDK progress value, or -2 when the start fails. It is sent as the
     * message obj.
     */
    long currentTime;
    Timer timer = null;
    long playbackStartTime;
    long playbackStopTime;
    Handler handler = null;
    TimerTask progressTask = null;

    DownloadDatabase recordStore;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static RemotePlaybackController getInstance() {
        if (instance == null) {
            instance = new RemotePlaybackController();
        }
        return instance;
    }

    /**
     * 将毫秒转换成00:00:00或00:00格式的字符串
     */
    static String formatTime(int time) {
        // Math.abs makes a negative time format like a positive one, so -1 and -2 both give
        // "00:00". For example, 3725000 ms gives hour 1, min 2, second 5, so "01:02:05".
        int seconds = Math.abs(time) / 1000;
        int second = seconds % 60;
        int minute = seconds / 60;
        int min = minute % 60;
        int hour = minute / 60;

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat
                .getInstance(Locale.US);
        // Pattern 00 pads each part to two digits.
        decimalFormat.applyPattern("00");
        if (hour > 0) {
            return decimalFormat.format(hour) + ":"
                    + decimalFormat.format(min) + ":"
                    + decimalFormat.format(second);
        }
        return decimalFormat.format(min) + ":"
                + decimalFormat.format(second);
    }

    /**
     * 计算两个时间之间的分:秒字符串，并把时长记入durationMs
     */
    final String formatDuration(String startStr, String endStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate = null;
        Date startDate = null;
        try {
            // Both strings must match yyyy-MM-dd HH:mm:ss. If either fails to parse, its date
            // stays null and the subtraction below throws.
            endDate = format.parse(endStr);
            startDate = format.parse(startStr);
        }catch (Exception ignore){
        }

        // The int cast below holds spans exactly only up to Integer.MAX_VALUE ms, about 24.8 days.
        long spanMs=endDate.getTime()-startDate.getTime();
        // Each unit is its total count minus the larger units already counted. For example,
        // 93784000 ms gives day 1, hour 2, min 3 and s 4.
        long day=spanMs/(24*60*60*1000);
        long hour=(spanMs/(60*60*1000)-day*24);
        long min=((spanMs/(60*1000))-day*24*60-hour*60);
        long s=(spanMs/1000-day*24*60*60-hour*60*60-min*60);
        // The whole span counts. For example, 00:01:30 apart gives "01:30" and durationMs 90000;
        // from one hour on, the text is hh:mm:ss, as formatTime gives it.
        durationMs = (int) spanMs;
        String min_string =Long.toString(min);
        String s_string =Long.toString(s);
        // min and s are each below 60, so one leading zero is enough.
        if(min<10){
            min_string = "0"+min_string;
        }

        if(s<10){
            s_string = "0"+s_string;
        }
        // Any whole hour or day switches to formatTime, which folds days into hours. For example,
        // 25 h 0 m 5 s gives "25:00:05".
        if (day * 24 + hour > 0) {
            return formatTime(durationMs);
        }
        return min_string+":"+s_string;
    }

    /**
     * Nothing is sent while no handler is registered, and currentTime travels as a boxed Long.
     */
    final void notifyProgress() {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage();
            message.what = 737;
            message.obj = this.currentTime;
            message.arg1 = this.durationMs;
            message.sendToTarget();
        }
    }

    final void startProgressTimer() {
        // The timer and its task are each created at most once while set, so repeated calls do not
        // schedule a second poller.
        if (this.timer == null) {
            this.timer = new Timer();
        }

        if (this.progressTask == null) {
            this.progressTask = new ProgressTimerTask(this);
            // The first poll comes after one second, then one follows every second with a fixed
            // delay.
            this.timer.schedule(this.progressTask, 1000, 1000);
        }
    }

    /**
     * Replaces any earlier handler, so the newest screen receives progress.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Drops a closing screen's handler, unless another screen has registered its own since.
     */
    public final void detachHandler(Handler handler) {
        if (this.handler == handler) {
            this.handler = null;
        }
    }

    public final boolean isDownloading() {
        return this.playing;
    }

    public final void startDownload() {
        this.playing = true;
        // Each download gets a new database helper, which PlaybackStartTask and ProgressTimerTask
        // share.
        this.recordStore = new DownloadDatabase(HomeApplication.appContext);
        // Setup runs off the calling thread, and its outcome arrives only through notifyProgress.
        new Thread(new PlaybackStartTask(this)).start();
    }

    public final void stopDownload() {
        this.playing = false;
        // StopDownloadTask and LogoutTask each get their own thread, so neither waits for the
        // other.
        new Thread(new StopDownloadTask(this)).start();

        if (null != this.timer) {
            // stopDownload is also called from inside ProgressTimerTask. Timer.cancel lets that
            // running tick finish, so its last progress message is still sent.
            this.timer.cancel();
            this.timer = null;
        }

        if (this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }

        new Thread(new LogoutTask(this)).start();
    }

    public final int login() {
    	// Logs in with the current device's serial number. The handle is kept in loginHandle and
    	// is -1 on failure.
    	loginHandle = AppManager.getInstance().getSdk().loginEx(AppManager.getInstance().getData().getCurrentDevice().sn, 4, 7);
    	if (loginHandle != -1) {
    		return loginHandle;
    	}
    	return -1;
    }
}

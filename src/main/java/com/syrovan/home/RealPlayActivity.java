/*
 * Opens the live stream of one channel. On a background runner it logs in, through the shared
 * current-device login or by serial number for another node, starts real play on channel 0, then
 * posts the handles and a status text back to the main thread. onDestroy stops the stream and logs
 * out only a login made by serial here.
 */
package com.syrovan.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMSdk;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.utility.AsyncRunner;

/**
 * The live view of a channel (extra "name"): logs in to the current device and plays its stream. A
 * live show of a device outside the user's list (extra "nodeId") is logged in to by its serial.
 */
public class RealPlayActivity extends Activity
{
    private final Handler handler = new Handler();

    private TextView stateText;

    /**
     * -1 means none; it stays -1 for the current device, whose login this screen does not log out.
     */
    private int loginHandle = -1;

    private int streamHandle = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);
        ((TextView) findViewById(R.id.tv_real_play_name)).setText(getIntent().getStringExtra("name"));
        stateText = (TextView) findViewById(R.id.tv_real_play_state);
        stateText.setText(R.string.real_play_connecting);
        // Read on the main thread before the runner starts, so the runner uses the device current
        // at creation.
        final ChannelInfo device = AppManager.getInstance().getData().getCurrentDevice();
        final int nodeId = getIntent().getIntExtra("nodeId", -1);
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                HMSdk sdk = AppManager.getInstance().getSdk();
                // No nodeId extra (-1) or the current device's node counts as own; with no current
                // device and a nodeId given, the serial login is used.
                final boolean own = nodeId == -1 || device != null && nodeId == device.nodeId;
                final int login = !own ? sdk.loginEx(AppManager.getInstance().getSerialNumber(nodeId), 4, 7)
                    : AppManager.getInstance().loginDevice(4, 7) == 0 ? device.deviceHandle : -1;
                // A failed login skips startRealPlay and leaves the stream at -1.
                final int stream = login == -1 ? -1 : sdk.startRealPlay(login, 0);
                // Read on the same thread right after the calls, so the text matches this attempt.
                final String error = sdk.getLastError();
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        streamHandle = stream;
                        loginHandle = own ? -1 : login;
                        // On failure the SDK's error text is appended to the failed message.
                        stateText.setText(stream == -1 ? getString(R.string.real_play_failed) + " " + error
                            : getString(R.string.real_play_playing));
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        if (streamHandle != -1)
        {
            AppManager.getInstance().getSdk().stopRealPlay(streamHandle);
        }
        if (loginHandle != -1)
        {
            AppManager.getInstance().getSdk().logout(loginHandle);
        }
        super.onDestroy();
    }
}

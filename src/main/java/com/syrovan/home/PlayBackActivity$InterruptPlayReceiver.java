package com.syrovan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Interrupts playback on an incoming call, the home key, connectivity changes, screen off and
 * notification clicks.
 */
public class PlayBackActivity$InterruptPlayReceiver extends BroadcastReceiver {
    String homeKeyValue;
    final PlayBackActivity activity;
    String reasonKey;

    public PlayBackActivity$InterruptPlayReceiver(PlayBackActivity paramPlayBackActivity) {
        this.reasonKey = "reason";
        this.homeKeyValue = "homekey";
        this.activity = paramPlayBackActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        if (action.equals("android.intent.action.PHONE_STATE")) {
            TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
            // Call state 1 is CALL_STATE_RINGING; other call states are ignored.
            switch (localTelephonyManager.getCallState()) {
                case 1 :
                    Log.i("Home", "Incoming call.");
                    activity.finish();
                    break;
            }
        } else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String str = paramIntent.getStringExtra(this.reasonKey);
            // Only the "homekey" reason finishes; other dialog-close reasons are ignored.
            if ((str != null) && (str.equals(this.homeKeyValue)))
                activity.finish();
        }
        else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            activity.checkNetwork(true);
        }
        else
        {
            // Screen off and notification click stop playback and restart it 1 s later on the
            // timer handler.
            activity.stopPlayback();
            activity.timerHandler.postDelayed(new RestartTask(this), 1000);
        }
    }
}

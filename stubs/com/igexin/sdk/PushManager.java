package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager: it delivers to the app by the broadcast
 * com.igexin.sdk.action.PUSH ("action" 10002 with "clientid" once initialized) and records receipts.
 */
public class PushManager
{
    private static PushManager instance;

    /** Receipts sent so far, as "taskid/messageid/actionid". */
    public static final List<String> feedbacks = new ArrayList<String>();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    private boolean running;

    public static synchronized PushManager getInstance()
    {
        if (instance == null)
        {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the service and hands the client id to the app. */
    public void initialize(Context context)
    {
        running = true;
        context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(context.getPackageName())
            .putExtra("action", 10002).putExtra("clientid", clientId));
    }

    public void stopService(Context context)
    {
        running = false;
    }

    /** Sends the receipt of a pass-through message; refused while stopped or without ids. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid)
    {
        if (!running || taskid == null || messageid == null)
        {
            return false;
        }
        feedbacks.add(taskid + "/" + messageid + "/" + actionid);
        return true;
    }
}

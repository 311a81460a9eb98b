/*
 * Receives broadcasts from the Getui push SDK and routes them by the integer "action" extra to the
 * PushProxy singleton. A pass-through payload goes to handleTransmission after a delivery receipt
 * is sent, and a client ID goes to handleClientId.
 */
package com.syrovan.push.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;

public class BDPushReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();

        switch (bundle.getInt("action"))
        {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                
                // The receipt is sent before the payload null check, so it is sent even when no
                // payload arrived.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null)
                {
                    // The bytes are decoded with the platform default charset, and the second
                    // argument is empty here.
                    PushProxy.getInstance().handleTransmission(new String(payload), "");
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String clientId = bundle.getString("clientid");
                PushProxy.getInstance().handleClientId(clientId);
                break;
        }
    }

}

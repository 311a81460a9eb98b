/*
 * Dispatches alarm messages by their what code: 318 recounts unread, 317 also redraws the list,
 * 328 zeroes the unread total and marks every loaded alarm read before posting AlarmClearTask, and
 * 428 closes the waiting dialog.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

import java.util.Iterator;

final class AlarmMessageHandler extends Handler {
    final MessageFragment host;

    AlarmMessageHandler(MessageFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 318:
                host.updateUnreadCount();
                break;

            case 317:
                host.updateUnreadCount();
                host.alarmAdapter.notifyDataSetChanged();
                break;
            case 328: {
                AppManager.getInstance().getUserInfo().unreadAlarmCount = 0;
                Iterator it = host.alarmList.iterator();
                while (it.hasNext()) {
                    ((HMDefines.AlarmHistoryInfo) it.next()).state = 2;
                }
                // Posted to the parent's handler, so the view updates run after this message
                // returns.
                host.parent.handler.post(new AlarmClearTask(this));
            }


            break;

            case 428:
                host.waitingDialog.dismiss();
                break;

            default:
                break;
        }
    }

}

/*
 * Handles list messages for MessageFragment: 317 recounts unread alarms and redraws the alarm
 * list, while 733 and 734 pass the alarm or system adapter to the matching list view and hide the
 * loading view.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MessageHandler extends Handler {
    final MessageFragment host;

    MessageHandler(MessageFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 317:
                host.updateUnreadCount();
                host.alarmAdapter.notifyDataSetChanged();
                break;

            case 733: {
                host.alarmListView.a(host.alarmAdapter);
                host.loadingView.setVisibility(View.GONE);
            }
            break;
            case 734: {
                host.sysListView.a(host.sysAdapter);
                host.loadingView.setVisibility(View.GONE);
            }
            break;

            default:
                break;
        }
    }

}

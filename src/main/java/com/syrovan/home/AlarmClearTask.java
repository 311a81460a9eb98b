/*
 * Finishes a read-all after AlarmMessageHandler has marked every alarm read: it redraws the list,
 * recounts unread, hides the read-all view and the unread badge, then closes the waiting dialog.
 */
package com.syrovan.home;

import android.view.View;

final class AlarmClearTask implements Runnable {
    final AlarmMessageHandler handler;
    AlarmClearTask(AlarmMessageHandler handler){
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.host.alarmAdapter.notifyDataSetChanged();
        handler.host.updateUnreadCount();
        handler.host.readAllView.setVisibility(View.GONE);
        // getActivity returns null once the fragment is detached, so the badge is touched only
        // while it is attached.
        if(handler.host.getActivity() != null) {
            ((MainActivity)handler.host.getActivity()).unreadBadge.setVisibility(View.INVISIBLE);
        }

        handler.host.waitingDialog.dismiss();
    }
}

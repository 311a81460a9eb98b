/*
 * Reloads alarm messages through the fragment, then posts RefreshDone, so the list updates only
 * after loading returns.
 */
package com.syrovan.home;

final class RefreshTask implements Runnable {
    final MessageFragment host;

    RefreshTask(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.loadAlarmMessages();
        host.parent.handler.post(new RefreshDone(this));
    }
}

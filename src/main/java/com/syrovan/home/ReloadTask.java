/*
 * Reloads system messages through the fragment, then posts ReloadDone to apply them to the list.
 */
package com.syrovan.home;

final class ReloadTask implements Runnable {
    final MessageFragment host;

    ReloadTask(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.loadSysMessages();
        host.parent.handler.post(new ReloadDone(this));
    }
}

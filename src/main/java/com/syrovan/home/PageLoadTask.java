/*
 * Calls loadPage for the given page, then posts PageLoadDone, so showPage runs only after loading
 * returns.
 */
package com.syrovan.home;

final class PageLoadTask implements Runnable {
    final MessageFragment host;
    final int page;

    PageLoadTask(MessageFragment host, int page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public final void run() {
        host.loadPage(page);
        host.parent.handler.post(new PageLoadDone(this));
    }
}

/*
 * Runs on the parent's handler after PageLoadTask and shows the page that task loaded.
 */
package com.syrovan.home;

final class PageLoadDone implements Runnable {
    final PageLoadTask task;
    PageLoadDone(PageLoadTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        task.host.showPage(task.page);
    }
}

/*
 * Calls AppManager.deleteAlarm with the selected alarm's id wherever AsyncRunner runs it, then
 * posts the integer result to the parent's handler inside DeleteResultTask.
 */
package com.syrovan.home;

import com.syrovan.core.AppManager;

final class DeleteTask implements Runnable {
    final DeleteItemClickListener click;
    DeleteTask(DeleteItemClickListener click){
        this.click = click;
    }

    @Override
    public final void run() {
        int result = AppManager.getInstance().deleteAlarm(click.adapter.host.selectedAlarm.id);
        click.adapter.host.parent.handler.post(new DeleteResultTask(this, result));
    }
}

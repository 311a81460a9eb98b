/*
 * Handler bound to StorageStateActivity whose handleMessage is empty, so messages sent to it have
 * no effect.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

final class StateHandler extends Handler {

    final StorageStateActivity activity;

    StateHandler(StorageStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}

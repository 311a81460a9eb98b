/*
 * Handler on a supplied Looper for the storage settings screen. Its handleMessage is empty, so
 * plain messages have no effect, while Runnables posted to it still run on that Looper.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 存储设置处理消息
 */
final class StorageSettingHandler extends Handler {

    final StorageSettingActivity activity;

    StorageSettingHandler(StorageSettingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

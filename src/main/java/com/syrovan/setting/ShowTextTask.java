/*
 * Runnable that shows its text as a short toast on StorageSettingActivity when run.
 */
package com.syrovan.setting;

import android.widget.Toast;

/**
 * 显示提示文本
 */
final class ShowTextTask implements Runnable {

    final StorageSettingActivity activity;
    final String text;

    ShowTextTask(StorageSettingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}

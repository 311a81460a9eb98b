/*
 * StorageToggleTask posts this to the main handler after it tries to turn recording off. It shows
 * a short toast whose text is chosen by the success flag.
 */
package com.syrovan.setting;

import android.widget.Toast;

/**
 * 关闭结果提示
 */
final class CloseResultToast implements Runnable {

    final StorageToggleTask task;
    final boolean success;

    CloseResultToast(StorageToggleTask task, boolean isSuccess) {
        this.task = task;
        this.success = isSuccess;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, success ? "关闭成功" : "关闭失败", Toast.LENGTH_SHORT).show();
    }
}

/*
 * StorageToggleTask posts this after it tries to turn recording on. It shows a short toast on the
 * owning activity, with success or failure text chosen by the success flag.
 */
package com.syrovan.setting;

import android.widget.Toast;

/**
 * 打开结果提示
 */
final class OpenResultToast implements Runnable {

    final StorageToggleTask task;
    final boolean success;

    OpenResultToast(StorageToggleTask task, boolean isSuccess) {
        this.task = task;
        this.success = isSuccess;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, success ? "开启成功" : "开启失败", Toast.LENGTH_SHORT).show();
    }
}

/*
 * StateLoginTask posts this when login fails. It closes the storage state screen's wait dialog and
 * shows a short toast that the camera is offline.
 */
package com.syrovan.setting;

import android.widget.Toast;

final class StateLoginFailToast implements Runnable {

    final StateLoginTask loginTask;

    StateLoginFailToast(StateLoginTask task) {
        this.loginTask = task;
    }

    @Override
    public void run() {
        loginTask.activity.waitDialog.dismiss();
        Toast.makeText(loginTask.activity, "摄像机不在线，部分信息无法获取与进行设置", Toast.LENGTH_SHORT).show();
    }
}

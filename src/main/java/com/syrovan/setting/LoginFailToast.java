/*
 * Main-thread follow-up to a failed login in LoginDeviceTask. It closes the activity's wait dialog
 * and shows a short toast saying the camera is offline and some settings are unavailable.
 */
package com.syrovan.setting;

import android.widget.Toast;

/**
 * 登录失败提示
 */
final class LoginFailToast implements Runnable {

    final LoginDeviceTask loginTask;

    LoginFailToast(LoginDeviceTask task) {
        this.loginTask = task;
    }

    @Override
    public void run() {
        loginTask.activity.waitDialog.dismiss();
        Toast.makeText(loginTask.activity, "摄像机不在线，部分信息无法获取与进行设置", Toast.LENGTH_SHORT).show();
    }
}

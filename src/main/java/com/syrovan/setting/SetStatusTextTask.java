/*
 * Sets the activity's cloud status label from a numeric state code.
 */
package com.syrovan.setting;

/**
 * 设置状态文本提示
 */
final class SetStatusTextTask implements Runnable {

    final StorageSettingActivity activity;
    final int status;

    SetStatusTextTask(StorageSettingActivity activity, int newStatus) {
        this.activity = activity;
        this.status = newStatus;
    }

    @Override
    public void run() {
        // 0 clears the label, 1 shows not activated, 2 shows normal, and 4 and 5 show stopped. 3
        // and any other value match no case and leave the previous text.
        switch (status) {
            case 0:
                activity.cloudStateText.setText("");
                break;
            case 1:
                activity.cloudStateText.setText("未开通");
                break;
            case 2:
                activity.cloudStateText.setText("正常");
                break;
            case 4:
                activity.cloudStateText.setText("停止");
                break;
            case 5:
                activity.cloudStateText.setText("停止");
                break;
        }
    }
}

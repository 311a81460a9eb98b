/*
 * Shows SD card status on the storage settings screen from a list of cards. Only the first card is
 * used, and it becomes the activity's storageInfo, which FormatClickListener later reads for the
 * device name. The status text and whether sdLayout is enabled depend on that card's state code.
 */
package com.syrovan.setting;

import com.syrovan.device.SdCardStatus;

import java.util.List;

/**
 * SD卡状态更新
 */
final class SdStateUpdateTask implements Runnable {

    final StorageSettingActivity activity;
    final List<SdCardStatus> sdCards;

    SdStateUpdateTask(StorageSettingActivity activity, List<SdCardStatus> cardList) {
        this.activity = activity;
        this.sdCards = cardList;
    }

    @Override
    public void run() {
        // A null or empty list shows the no-card text and disables the layout, and storageInfo
        // keeps its previous value.
        if (this.sdCards == null || this.sdCards.isEmpty()) {
            activity.statusText.setText("未插卡");
            activity.sdLayout.setEnabled(false);
        } else {
            activity.sdLayout.setEnabled(true);
            activity.storageInfo = this.sdCards.get(0);
            // State 0 shows normal and 1 shows formatting in progress. Every other value,
            // including 2, 3 and 4, shows the abnormal text, and all non-zero states leave the
            // layout enabled.
            switch (activity.storageInfo.state) {
                case 0:
                    activity.statusText.setText("正常");
                    // This overrides the setEnabled(true) above, so a card in state 0 ends with
                    // the layout disabled.
                    activity.sdLayout.setEnabled(false);
                    break;
                case 1:
                    activity.statusText.setText("正在格式化");
                    activity.sdLayout.setEnabled(true);
                    break;
                case 2:
                    activity.statusText.setText("异常");
                    activity.sdLayout.setEnabled(true);
                    break;
                case 3:
                    activity.statusText.setText("异常");
                    activity.sdLayout.setEnabled(true);
                    break;
                case 4:
                    activity.statusText.setText("异常");
                    activity.sdLayout.setEnabled(true);
                    break;
                default:
                    activity.statusText.setText("异常");
                    activity.sdLayout.setEnabled(true);
                    break;
            }
        }
    }
}

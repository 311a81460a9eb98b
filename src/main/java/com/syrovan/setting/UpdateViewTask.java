/*
 * Applies one upgrade status code to the firmware screen's views. Status 4 shows the
 * finished-install progress view and 7 shows the failed view. Statuses 5 and 8 both show the
 * success view with no new version, reset the device's upgradeState to 0 and flag the device list
 * as changed. Only 5 also cancels the upgrade in UpgradeManager. Any other code leaves the screen
 * unchanged.
 */
package com.syrovan.setting;

import android.util.Log;
import android.view.View;

import com.syrovan.core.AppManager;

final class UpdateViewTask implements Runnable {

    final UpdateFirewareActivity activity;
    final int status;

    UpdateViewTask(UpdateFirewareActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        Log.e("--------updateView--------------", "" + this.status);
        if (this.status == 4 && this.status != 7) {
            activity.beforeUpdateLayout.setVisibility(View.GONE);
            // The progress layout stays visible with a full bar while the device restarts, and the
            // before-update layout is hidden.
            activity.updatingLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(100);
            activity.progressText.setText("更新安装完成，正在重启设备，大约需要2分钟");
        } else if (this.status == 7) {
            activity.updateButton.setVisibility(View.GONE);
            activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
            activity.updatingLayout.setVisibility(View.GONE);
            // The failed view only changes text and layouts, and the device's upgradeState and the
            // list flag are not touched.
            activity.updateIntroText.setText("升级失败！");
        } else if (this.status == 5) {
            activity.updateButton.setVisibility(View.GONE);
            activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
            activity.updatingLayout.setVisibility(View.GONE);
            activity.updateIntroText.setText("升级成功！");
            activity.newVersionText.setText("无");
            activity.introText1.setVisibility(View.INVISIBLE);
            // upgradeState 0 is the value UpdateStatusTask and UpdateFirewareHandler test for when
            // no upgrade is running.
            AppManager.getInstance().getData().getCurrentDevice().upgradeState = 0;
            AppManager.getInstance().getData().deviceListState.changed = true;
            // cancelUpgrade clears UpgradeManager's upgrade state, which the status 8 branch below
            // does not do.
            UpgradeManager.getInstance().cancelUpgrade();
        } else if (this.status == 8) {
            activity.updateButton.setVisibility(View.GONE);
            activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
            activity.updatingLayout.setVisibility(View.GONE);
            activity.updateIntroText.setText("升级成功！");
            activity.newVersionText.setText("无");
            activity.introText1.setVisibility(View.INVISIBLE);
            // Writing 0 again here keeps the device at the no-upgrade value even if it changed
            // since the status was posted.
            AppManager.getInstance().getData().getCurrentDevice().upgradeState = 0;
            AppManager.getInstance().getData().deviceListState.changed = true;
        }
    }
}

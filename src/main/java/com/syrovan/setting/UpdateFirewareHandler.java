/*
 * Handles message 329 on the firmware update screen by calling refreshDeviceInfo and then acting
 * on the current device's upgradeState. With state 0 the screen switches to its success view,
 * hides the update button, shows the device's version and flags the shared device list as changed.
 * With state 2 the upgrade layout is shown instead. Other states and other message codes change
 * nothing.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;

final class UpdateFirewareHandler extends Handler {

    final UpdateFirewareActivity activity;

    UpdateFirewareHandler(UpdateFirewareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 329:
                // refreshDeviceInfo is called before the current device is fetched and its
                // upgradeState is checked.
                UpdateFirewareActivity.refreshDeviceInfo();
                ChannelInfo info = AppManager.getInstance().getData().getCurrentDevice();
                Log.e("========================================device status 2", "" + info.upgradeState);
                if (info.upgradeState == 0) {
                    activity.updateButton.setVisibility(View.GONE);
                    activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
                    activity.updatingLayout.setVisibility(View.GONE);
                    activity.updateIntroText.setText("升级成功！");
                    activity.newVersionText.setText("无");
                    activity.introText1.setVisibility(View.INVISIBLE);
                    AppManager.getInstance().getData().getCurrentDevice().upgradeState = 0;
                    // At most the first 15 characters of the version are shown.
                    activity.currentVersionText.setText(UpdateFirewareActivity.versionText(AppManager.getInstance().getData().getCurrentDevice().version));
                    // This sets the same list flag that UpdateViewTask and
                    // CompleteUpdateClickListener set when an upgrade ends.
                    AppManager.getInstance().getData().deviceListState.changed = true;
                } else if (info.upgradeState == 2) {
                    UpdateFirewareActivity.showUpgradeLayout(activity);
                }
                break;
        }
    }
}

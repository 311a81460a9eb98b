/*
 * Turns upgrade callbacks into view changes and device state on the firmware update screen,
 * choosing the action by msg.what. Code 739 carries an UpgradeSystemInfo, which is stored on the
 * current device and shown as the new version and release notes. Code 736 carries an
 * UpgradeProgress, whose status picks a stage for the progress bar and text. Codes 740 and 741
 * restore the pre-update layout and report failure. The shared device's upgradeState, upgrading,
 * upgradeInfo and version fields written here are also used by UpdateFirewareHandler,
 * UpdateStatusTask and CompleteUpdateClickListener.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

final class UpdateFirewareCallbackHandler extends Handler {

    final UpdateFirewareActivity activity;

    UpdateFirewareCallbackHandler(UpdateFirewareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 739:
                // The wait dialog is closed before the null check, so it goes away even when no
                // info arrives.
                activity.waitDialog.dismiss();
                // The info is kept on the shared device so that stage 5 below can copy its version
                // once the upgrade ends.
                AppManager.getInstance().getData().getCurrentDevice().upgradeInfo = (HMDefines.UpgradeSystemInfo) msg.obj;
                if (AppManager.getInstance().getData().getCurrentDevice().upgradeInfo != null) {
                    // Empty versions are skipped; a version shorter than 15 characters is shown whole.
                    if (AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.version.length() > 0)
                        activity.newVersionText.setText(UpdateFirewareActivity.versionText(AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.version));
                    activity.releaseNotes = AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.releaseNotes;
                    // Spaces in the release notes become line breaks, so "a b" shows on two lines.
                    // releaseNotes must be non-null at this point.
                    activity.introText1.setText(activity.releaseNotes.replace(" ", "\n"));
                }
                break;

            case 740:
                // This failure case swaps the layouts and shows a toast but leaves the device's
                // upgrade flags unchanged.
                activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
                activity.updatingLayout.setVisibility(View.GONE);
                Toast.makeText(activity, "升级失败", Toast.LENGTH_SHORT).show();
                break;

            case 736:
                // Once CompleteUpdateClickListener has set upgradeState to 1, progress messages
                // return here, so a cancelled upgrade does not reopen the progress view.
                if (AppManager.getInstance().getData().getCurrentDevice().upgradeState == 1)
                    return;
                // upgradeState 2 marks a running upgrade, which is the value UpdateStatusTask and
                // UpdateFirewareHandler check for.
                AppManager.getInstance().getData().getCurrentDevice().upgradeState = 2;
                activity.beforeUpdateLayout.setVisibility(View.GONE);
                activity.updatingLayout.setVisibility(View.VISIBLE);
                activity.upgradeProgress = (HMDefines.UpgradeProgress) msg.obj;
                // A null msg.obj stops after the layout swap and the upgradeState write, with no
                // progress shown.
                if (activity.upgradeProgress != null) {
                    activity.state = activity.upgradeProgress.status;
                    Log.e("status++++++", activity.upgradeProgress.progress + "-" + activity.upgradeProgress.status + "-" + activity.upgradeProgress.errorCode);
                    switch (activity.state) {
                        case 1:
                            // In stage 1 the bar shows download progress directly, from 0 to 100.
                            // errorCode 1 clears the upgrading flags and timers before the fail
                            // dialog opens.
                            if (activity.upgradeProgress.errorCode == 1) {
                                // 升级失败
                                AppManager.getInstance().getData().getCurrentDevice().upgrading = false;
                                UpgradeManager.getInstance().clearUpgradingFlag();
                                UpgradeManager.getInstance().cancelTimers();
                                UpdateFirewareActivity.showDownloadFailDialog(activity);
                            } else {
                                // 下载更新文件
                                activity.progressBar.setProgress(activity.upgradeProgress.progress);
                                activity.progressText.setText("正在下载更新文件，请不要断开设备网络与电源");
                            }
                            break;

                        case 2:
                            // Stage 2 maps install progress onto the first third of the bar, so
                            // progress 60 shows as 20.
                            if (activity.upgradeProgress.errorCode == 2) {
                                // 升级失败
                                activity.progressBar.setProgress(100);
                                activity.progressText.setText("更新安装失败，请拨打4000-000-000联系示例客服人员");
                                // 清除状态
                                UpgradeManager.getInstance().cancelUpgrade();
                            } else {
                                // 安装更新文件
                                activity.progressBar.setProgress(activity.upgradeProgress.progress / 3);
                                activity.progressText.setText("正在安装更新文件，请不要断开设备网络与电源");
                            }
                            break;

                        case 3:
                            // Stage 3 covers the middle third: progress 60 gives 60 / 3 + 33 = 53,
                            // and progress 100 gives 66.
                            activity.progressBar.setProgress(activity.upgradeProgress.progress / 3 + 33);
                            activity.progressText.setText("正在安装更新文件，请不要断开设备网络与电源");
                            // errorCode is checked after the bar update above, so on failure both
                            // the bar and the text are overwritten.
                            if (activity.upgradeProgress.errorCode == 2) {
                                // 升级失败
                                activity.progressBar.setProgress(100);
                                activity.progressText.setText("设备升级失败，请拨打4000-000-000联系示例客服人员");
                                // 清除状态
                                UpgradeManager.getInstance().cancelUpgrade();
                            } else {
                                // 安装更新文件
                                if (activity.upgradeProgress.progress == 100) {
                                    activity.progressText.setText("更新安装完成，正在重启设备，大约需要2分钟");
                                    activity.beforeUpdateLayout.setVisibility(View.GONE);
                                    activity.updatingLayout.setVisibility(View.VISIBLE);
                                    activity.updateButton.setText("确定");
                                }
                            }
                            break;

                        case 4:
                            // 升级完成
                            AppManager.getInstance().getData().getCurrentDevice().upgradeStatus = 4;
                            activity.progressBar.setProgress(100);
                            activity.beforeUpdateLayout.setVisibility(View.GONE);
                            activity.updatingLayout.setVisibility(View.VISIBLE);
                            activity.progressText.setText("更新安装完成，正在重启设备，大约需要2分钟");
                            UpdateFirewareActivity.scheduleDelayedCheck(activity);
                            break;

                        case 5:
                            // 刷新设备
                            AppManager.getInstance().refreshDevices();
                            AppManager.getInstance().getData().getCurrentDevice().version = AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.version;
                            break;

                        case 6:
                            // Stage 6 returns to the pre-update layout and shows failure in
                            // updateIntroText, leaving the device flags as they are.
                            activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
                            activity.updatingLayout.setVisibility(View.GONE);
                            activity.updateIntroText.setText("升级失败，请拨打4000-000-000联系示例客服人员");
                            break;
                    }
                }
                break;

            case 741:
                // Unlike 740, this case writes the failure into updateIntroText instead of a toast
                // and also clears the device's upgrading flag.
                activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
                activity.updatingLayout.setVisibility(View.GONE);
                activity.updateIntroText.setText("升级失败！");
                AppManager.getInstance().getData().getCurrentDevice().upgrading = false;
                break;
        }
    }
}

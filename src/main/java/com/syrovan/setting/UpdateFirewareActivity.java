/*
 * Firmware upgrade page for the current device. onCreate registers the main handler with
 * UpgradeManager, fills in the name and version, and starts UpdateStatusTask on a new thread.
 * Results come back through three handlers and through static helpers that post to those handlers
 * or read AppManager's current-device data. The state field decides what the update button does,
 * and showUpgradeLayout picks between the before-update and updating layouts from the device's
 * upgradeState. onDestroy detaches the handler from UpgradeManager.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;
import com.syrovan.custom.WaitDialog;
import com.syrovan.home.MainActivity;
import com.syrovan.utility.HMActivity;

public class UpdateFirewareActivity extends HMActivity implements View.OnClickListener {
    // button for back
    private ImageView backButton = null;
    // views for showing device information
    private TextView cameraNameText = null;
    TextView currentVersionText = null;
    TextView newVersionText = null;
    /**
     * Receives the release notes from showUpgradeInfo, with spaces turned into line breaks.
     */
    TextView introText1 = null;
    private TextView introText2 = null;
    private TextView introText3 = null;
    // views for showing update information
    TextView progressText = null;
    TextView updateIntroText = null;
    /**
     * Its click action depends on state; see onClick.
     */
    Button updateButton = null;
    ProgressBar progressBar = null;
    /**
     * showUpgradeLayout shows beforeUpdateLayout and updatingLayout one at a time.
     */
    RelativeLayout beforeUpdateLayout = null;
    RelativeLayout updatingLayout = null;
    WaitDialog waitDialog = null;
    // update state
    int state = 0;
    // whether an upgrade is already running
    boolean upgrading = false;
    // release notes
    String releaseNotes = null;
    // device info
    private HMDefines.DeviceSystemInfo deviceInfo = null;
    // upgrade progress
    HMDefines.UpgradeProgress upgradeProgress = null;

    /**
     * Lets callers on any thread hand an upgrade state to UpdateViewTask through the main handler.
     */
    static void postUpgradeState(UpdateFirewareActivity activity, int upgradeState) {
        activity.handlers.mainHandler.post(new UpdateViewTask(activity, upgradeState));
    }

    /**
     * Reads each listed property of the current device from AppManager again, by its nodeId, and
     * writes it back onto the same device object. abilityInfo is cleared instead of being read
     * again.
     */
    static void refreshDeviceInfo() {
        int nodeId = AppManager.getInstance().getData().getCurrentDevice().nodeId;
        AppManager.getInstance().getData().getCurrentDevice().nodeId = AppManager.getInstance().getData().getCurrentDevice().nodeId;
        AppManager.getInstance().getData().getCurrentDevice().deviceType = AppManager.getInstance().getDeviceType(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().deviceId = AppManager.getInstance().getDeviceId(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().name = AppManager.getInstance().getName(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().sn = AppManager.getInstance().getSerialNumber(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().channelCount = AppManager.getInstance().getChannelCount(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().abilityInfo = null;
        AppManager.getInstance().getData().getCurrentDevice().guid = AppManager.getInstance().getGuid(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().shareCode = AppManager.getInstance().getShareCode(nodeId);
        int shareState = AppManager.getInstance().getShareState(nodeId);
        // shared is true only for share state 4. Every other code counts as not shared.
        AppManager.getInstance().getData().getCurrentDevice().shared = shareState == 4;
        AppManager.getInstance().getData().getCurrentDevice().upgradeState = AppManager.getInstance().getUpgradeState(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().version = AppManager.getInstance().getVersion(nodeId);
        AppManager.getInstance().getData().getCurrentDevice().hardwareVersion = AppManager.getInstance().getHardwareVersion(nodeId);
    }

    /**
     * The first 15 characters of a version, or the whole of a shorter one.
     */
    static String versionText(String version) {
        // Math.min keeps substring within range: "v1.2" comes back whole, while a 20-character
        // version is cut to its first 15. The version must not be null, which is why
        // showDeviceInfo checks for null before calling.
        return version.substring(0, Math.min(15, version.length()));
    }

    static void showDownloadFailDialog(UpdateFirewareActivity activity) {
        // Offers a retry after a failed download. OK goes to RetryUpdateClickListener and cancel
        // goes to CompleteUpdateClickListener, and each is given the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getResources().getString(
                R.string.update_download_fail), "确定", "取消");
        confirmDialog.show();
        confirmDialog.setOkListener(new RetryUpdateClickListener(activity, confirmDialog));
        confirmDialog.setCancelListener(new CompleteUpdateClickListener(activity, confirmDialog));
    }

    static void showUpgradeInfo(UpdateFirewareActivity activity) {
        // With no upgrade info yet, this only asks AppManager to request it and leaves the wait
        // dialog open. The dialog is dismissed only by a later call that finds the info.
        if (AppManager.getInstance().getData().getCurrentDevice().upgradeInfo != null) {
            activity.waitDialog.dismiss();
            // At most the first 15 characters of the new version are shown. An empty version leaves
            // the text as it was.
            if (AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.version.length() > 0) {
                activity.newVersionText.setText(versionText(AppManager.getInstance().getData().getCurrentDevice()
                        .upgradeInfo.version));
            }
            activity.releaseNotes = AppManager.getInstance().getData().getCurrentDevice().upgradeInfo.releaseNotes;
            // Every space becomes a line break: notes "fix A fix B" show as four lines.
            activity.introText1.setText(activity.releaseNotes.replace(" ", "\n"));
        } else {
            AppManager.getInstance().requestUpgradeInfo();
        }
    }

    static void showUpgradeLayout(UpdateFirewareActivity activity) {
        // upgrading is refreshed from UpgradeManager on every call.
        activity.upgrading = UpgradeManager.getInstance().isUpgrading();
        // upgradeState 2 shows the updating layout and calls UpgradeManager.resendProgress. Any
        // other state shows the before-update layout.
        if (AppManager.getInstance().getData().getCurrentDevice().upgradeState == 2) {
            activity.beforeUpdateLayout.setVisibility(View.GONE);
            activity.updatingLayout.setVisibility(View.VISIBLE);
            UpgradeManager.getInstance().resendProgress();
        } else {
            activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
            activity.updatingLayout.setVisibility(View.GONE);
        }
    }

    static void scheduleDelayedCheck(UpdateFirewareActivity activity) {
        // Runs RefreshDeviceTask on the timer handler after 8000 ms, which is 8 seconds.
        activity.handlers.timerHandler.postDelayed(new RefreshDeviceTask(activity), 8000L);
    }
    
    @Override
    public final void initHandlers() {
        // mainHandler must be set before onCreate hands it to UpgradeManager.setHandler, after
        // super.onCreate. eventHandler and timerHandler are separate handlers;
        // scheduleDelayedCheck uses timerHandler.
        handlers.mainHandler = new UpdateFirewareCallbackHandler(this);
        handlers.eventHandler = new UpdateFirewareEventHandler(this);
        handlers.timerHandler = new UpdateFirewareHandler(this);
    }
    
    @Override
    public final String getPageTitle() {
        return "固件升级";
    }

    @Override
    public void onClick(View sender) {

        switch (sender.getId()) {
            // user clicks back,return.
            case R.id.fireware_update_back:
                finish();
                break;
            case R.id.btn_fireware_update:
                // State 0 starts the upgrade flow. States 3 and 4 both open MainActivity and close
                // this page. Any other state ignores the click.
                switch (state) {
                    case 0:
                        // Refuses only when UpgradeManager reports an upgrade running and this
                        // device's upgradeState is 1. Otherwise a confirm dialog offers to start,
                        // wired to ConfirmUpdateClickListener and CancelUpdateClickListener.
                        if (UpgradeManager.getInstance().isUpgrading() && AppManager.getInstance().getData().getCurrentDevice().upgradeState == 1) {
                            Toast.makeText(this, "已有其他设备正在升级", Toast.LENGTH_SHORT).show();
                        } else {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(this, getResources().getString(
                                    R.string.update_download_suggest), "开始升级", "取消");
                            confirmDialog.show();
                            confirmDialog.setOkListener(new ConfirmUpdateClickListener(this, confirmDialog));
                            confirmDialog.setCancelListener(new CancelUpdateClickListener(this, confirmDialog));
                        }
                        break;
                    case 3:
                        startActivity(new Intent().setClass(this, MainActivity.class));
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent().setClass(this, MainActivity.class));
                        finish();
                        break;

                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_fireware);
        // mainHandler is read here, so initHandlers must already have run. onDestroy reverses this
        // registration with detachHandler.
        UpgradeManager.getInstance().setHandler(handlers.mainHandler);
        // findViews must run first, since showDeviceInfo and setListeners use the views it looks up.
        findViews();
        showDeviceInfo();
        setListeners();
        // The status task starts only after the views are found and the listeners are set.
        new Thread(new UpdateStatusTask(this)).start();
    }

    /**
     * Also creates waitDialog, so any code that shows or dismisses the dialog must run after this
     * method.
     */
    private void findViews() {
        backButton = (ImageView) findViewById(R.id.fireware_update_back);
        cameraNameText = (TextView) findViewById(R.id.fireware_update_cameraname);
        currentVersionText = (TextView) findViewById(R.id.fireware_current_version_name);
        newVersionText = (TextView) findViewById(R.id.fireware_new_version_name);
        introText1 = (TextView) findViewById(R.id.introduction1_upgrade);
        introText2 = (TextView) findViewById(R.id.introduction2_upgrade);
        introText3 = (TextView) findViewById(R.id.introduction3_upgrade);
        updateIntroText = (TextView) findViewById(R.id.update_introduction);
        progressText = (TextView) findViewById(R.id.tv_updating_progress);
        updateButton = (Button) findViewById(R.id.btn_fireware_update);
        progressBar = (ProgressBar) findViewById(R.id.progress_fireware_update);
        beforeUpdateLayout = (RelativeLayout) findViewById(R.id.rl_update_before);
        updatingLayout = (RelativeLayout) findViewById(R.id.rl_updating);
        waitDialog = new WaitDialog(this, false);
    }

    /**
     * A null version leaves the current-version text at its layout default; otherwise at most its first 15
     * characters are shown. The wait dialog opened here is dismissed only once showUpgradeInfo
     * finds upgrade info.
     */
    private void showDeviceInfo() {
        // set version info;
        if (null != AppManager.getInstance().getData().getCurrentDevice().version) currentVersionText.setText(versionText(AppManager.getInstance().getData()
                .getCurrentDevice().version));
        cameraNameText.setText(AppManager.getInstance().getData().getCurrentDevice().name);
        waitDialog.show();
    }

    private void setListeners() {
        // Both views send their clicks to this activity's onClick, which tells them apart by view
        // id.
        backButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the setHandler call in onCreate.
        UpgradeManager.getInstance().detachHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}

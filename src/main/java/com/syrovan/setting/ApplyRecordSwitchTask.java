/*
 * Closes the activity's wait dialog, then enables playbackSwitch and turns it on for state "1" or
 * off for state "0".
 */
package com.syrovan.setting;

final class ApplyRecordSwitchTask implements Runnable {
    final StorageSettingActivity activity;
    final String state;

    ApplyRecordSwitchTask(StorageSettingActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        activity.waitDialog.dismiss();
        // A null state skips enabling and toggling. Any string other than "1" or "0" enables the
        // switch but leaves its position as it was.
        if (this.state != null) {
            activity.playbackSwitch.setEnabled(true);
            if (this.state.equals("1")) {
                activity.playbackSwitch.toggleOn();
            } else if (this.state.equals("0")) {
                activity.playbackSwitch.toggleOff();
            }
        }
    }
}

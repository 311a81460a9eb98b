package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for the Umeng social SDK's QZone login handler (not rebuilt here). */
public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 102;
    }
}

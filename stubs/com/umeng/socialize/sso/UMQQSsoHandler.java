package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for the Umeng social SDK's QQ login handler (not rebuilt here). */
public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 101;
    }
}

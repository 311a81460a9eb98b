package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/** Stand-in for the Umeng social SDK's single-sign-on handler (not rebuilt here): no login, only registration. */
public class UMSsoHandler {
    /** Registers this handler in the shared settings so getSsoHandler(getRequestCode()) finds it. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** Receives the login activity's result; nothing to do in this stand-in. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** The activity request code this handler answers; each platform has its own. */
    public int getRequestCode() {
        return 0;
    }
}

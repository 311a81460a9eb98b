package com.umeng.socialize.sso;

/** Stand-in for the Umeng social SDK's Sina Weibo login handler (not rebuilt here). */
public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
    }

    @Override
    public int getRequestCode() {
        return 103;
    }
}

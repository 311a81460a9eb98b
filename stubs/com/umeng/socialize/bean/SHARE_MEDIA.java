package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's platform list (not rebuilt here): only the platforms this app uses. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}

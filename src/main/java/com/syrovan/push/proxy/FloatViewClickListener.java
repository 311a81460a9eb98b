/*
 * Runs the parent's close first, so the view is gone and its timer cancelled before the
 * notification-click broadcast is sent.
 */
package com.syrovan.push.proxy;

import android.view.View;

/**
 * 点击推送消息显示框: 关闭它并发送通知点击广播.
 */
final class FloatViewClickListener extends CloseButtonClickListener
{
    FloatViewClickListener(PushProxy proxy)
    {
        super(proxy);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        PushProxy.sendNotificationClickBroadcast();
    }
}

/*
 * Click handler that closes the proxy's floating view using the proxy's handler, window manager
 * and floatView; FloatViewClickListener reuses it before broadcasting.
 */
package com.syrovan.push.proxy;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭推送消息显示框.
 */
class CloseButtonClickListener implements OnClickListener
{
    private final PushProxy proxy;

    CloseButtonClickListener(PushProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    public void onClick(View v)
    {
        // 取消5s后的自动关闭, 再移除视图.
        proxy.handler.removeMessages(101);
        proxy.windowManager.removeViewImmediate(proxy.floatView);
    }
}

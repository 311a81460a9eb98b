package com.syrovan.home;

import android.app.Activity;
import android.os.Bundle;

import com.dahuajingangyan.client.R;

/**
 * Shows the vendor's WeiXin public account; the close button leaves it.
 */
public class MyWeiXinAccount extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_account);
        findViewById(R.id.btn_weixin_close).setOnClickListener(new CloseClickListener(this));
    }
}

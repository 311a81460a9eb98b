package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.core.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest
{
    private MainActivity main;

    @Before
    public void setUp()
    {
        TestUtil.login();
        main = Robolectric.setupActivity(MainActivity.class);
        TestUtil.waitFor(() -> main.findViewById(R.id.ll_channel_list) != null);
    }

    private Intent tapChannel(int row)
    {
        ((ViewGroup) main.findViewById(R.id.ll_channel_list)).getChildAt(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static String playState(Intent intent)
    {
        ActivityController<RealPlayActivity> live = Robolectric.buildActivity(RealPlayActivity.class, intent).setup();
        TextView state = (TextView) live.get().findViewById(R.id.tv_real_play_state);
        TestUtil.waitFor(() -> !state.getText().toString().equals("正在连接…"));
        assertEquals(intent.getStringExtra("name"), ((TextView) live.get().findViewById(R.id.tv_real_play_name)).getText());
        live.destroy();
        return state.getText().toString();
    }

    @Test
    public void channelOpensItsLiveView()
    {
        AppManager.getInstance().getData().select(1);
        Intent live = tapChannel(0);
        assertEquals(0, AppManager.getInstance().getData().currentIndex);
        assertEquals(RealPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(101, live.getIntExtra("id", 0));
        assertEquals("正在播放", playState(live));
        // A disabled channel (Garage) does nothing.
        assertNull(tapChannel(1));
        assertEquals(0, AppManager.getInstance().getData().currentIndex);
    }

    @Test
    public void wholeChannelAndOfflineDevice()
    {
        AppManager.getInstance().getData().session.playByChannel = true;
        Intent live = tapChannel(0);
        assertEquals(1, live.getIntExtra("nodeId", 0));
        assertEquals("正在播放", playState(live));
        AppManager.getInstance().getSdk().getNode(1).online = false;
        assertTrue(playState(live).startsWith("播放失败"));
    }

    @Test
    public void weiXinAccountOpensAndCloses()
    {
        main.findViewById(R.id.ll_weixin_account).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MyWeiXinAccount account = Robolectric.buildActivity(MyWeiXinAccount.class, next).setup().get();
        account.findViewById(R.id.btn_weixin_close).performClick();
        assertTrue(account.isFinishing());
    }
}

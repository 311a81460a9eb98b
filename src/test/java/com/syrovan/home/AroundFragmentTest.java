/*
 * Exercises the Around tab of MainActivity after sign-in. setUp opens the tab and waits for its
 * rows, and each test taps one row and inspects the activity it starts. The live-show row is
 * followed further, into the show list and then into the live view.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.core.AppManager;
import com.syrovan.more.LiveListActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AroundFragmentTest
{
    private MainActivity main;

    @Before
    public void setUp()
    {
        TestUtil.login();
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_around).performClick();
        // The tab's rows may not exist right after the click, so the wait polls until one is
        // found.
        TestUtil.waitFor(() -> main.findViewById(R.id.ll_arround_share) != null);
    }

    private Intent tap(int id)
    {
        main.findViewById(id).performClick();
        // Returns null when the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void liveShowListOpensTheShowsLiveView()
    {
        // The events are kept in static fields of MobclickAgent, so events from earlier tests are
        // cleared first.
        MobclickAgent.events.clear();
        Intent next = tap(R.id.ll_arround_share);
        assertTrue(MobclickAgent.events.contains("id_live_show"));
        assertEquals("demo", MobclickAgent.lastEventMap.get("user"));
        assertTrue(AppManager.getInstance().getData().session.liveShow);
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, next).setup().get();
        ListView shows = (ListView) list.findViewById(R.id.lv_live_show);
        TestUtil.waitFor(() -> shows.getCount() == 1);
        shows.performItemClick(null, 0, 0);
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals("Street view", live.getStringExtra("name"));
        assertEquals("正在播放", HomeTabTest.playState(live));
        // playState destroys the live view before returning; after that, no connection is expected
        // to remain open.
        assertEquals(0, AppManager.getInstance().getConnectionCount());
    }

    @Test
    public void feedbackOpensTheForumPage()
    {
        Intent next = tap(R.id.ll_arround_suggestion);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("用户反馈", next.getStringExtra("name"));
        assertTrue(next.getStringExtra("url").contains("forum.php"));
    }

    @Test
    public void shopFallsThroughToTheWeiXinAccount()
    {
        // There is no shop page; the row opens the WeiXin account screen instead.
        assertEquals(MyWeiXinAccount.class.getName(), tap(R.id.ll_arround_shop).getComponent().getClassName());
    }
}

/*
 * Fragment page with three tappable rows, share, suggestion and shop, all routed through one
 * onClick on the fragment itself. onCreateView inflates the layout, keeps the three rows and
 * registers this fragment as their click listener. The share row records an analytics event
 * carrying the session user, sets the session's liveShow flag and opens LiveListActivity. The
 * suggestion row opens WebActivity on a fixed forum page. The shop row opens MyWeiXinAccount.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.more.LiveListActivity;
import com.syrovan.utility.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class AroundFragment extends BaseFragment
  implements View.OnClickListener
{
  private LinearLayout shareLayout = null;
  private LinearLayout suggestionLayout = null;
  private String shopUrl = "http://shop.vendor.example/";
  private LinearLayout shopLayout = null;

  @Override
  public final void initData()
  {
  }

  @Override
  public final String getTitle()
  {
    return "\u56F4\u89C2";
  }

  @Override
  public final void onClick(View view)
  {
    // The default case returns first. The shop case has an empty body, so it leaves the switch and
    // reaches the startActivity after it; that is the only case that does.
    switch (view.getId())
    {
      default:
        return;
      case R.id.ll_arround_share:
        // The event attributes hold just the current user from the session held by AppManager; the
        // event is sent before the activity starts.
        HashMap attributes = new HashMap();
        attributes.put("user", AppManager.getInstance().getData().session.account.user);
        MobclickAgent.onEvent(getActivity(), "id_live_show", attributes);
        // liveShow is set to true before LiveListActivity opens; ItemClickListener sets the same
        // flag to false before real-time play.
        AppManager.getInstance().getData().session.liveShow = true;
        startActivity(new Intent().setClass(getActivity(), LiveListActivity.class));
        return;
      case R.id.ll_arround_suggestion:
        // The second argument becomes the page address and the third the title that WebActivity
        // shows.
        WebActivity.start(getActivity(), "http://bbs.vendor.example/forum.php?mod=forumdisplay&fid=61", "用户反馈");
        return;
      case R.id.ll_arround_shop:
    }
    startActivity(new Intent().setClass(getActivity(), MyWeiXinAccount.class));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_around, container, false);
    this.shareLayout = ((LinearLayout)view.findViewById(R.id.ll_arround_share));
    this.suggestionLayout = ((LinearLayout)view.findViewById(R.id.ll_arround_suggestion));
    this.shopLayout = ((LinearLayout)view.findViewById(R.id.ll_arround_shop));
    this.shareLayout.setOnClickListener(this);
    this.suggestionLayout.setOnClickListener(this);
    this.shopLayout.setOnClickListener(this);
    return view;
  }
}

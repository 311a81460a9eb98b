/*
 * Builds one row per entry of AppManager's device list into a LinearLayout, rebuilding from
 * scratch each time initData runs. onResume rebuilds only when the device-list changed flag, set
 * after refreshDevices reloads the list, is up. Tapping a row goes to ItemClickListener with the
 * channel and its index. The settings button selects that index in AppData before opening
 * SettingActivity.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.setting.SettingActivity;
import com.syrovan.utility.BaseFragment;

/**
 * The home tab: the user's channels, each opening its live view or its settings, and the WeiXin
 * account entry.
 */
public final class HomeFragment extends BaseFragment
{
    PlaybackLauncher parent;

    private LinearLayout channelList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        channelList = (LinearLayout) view.findViewById(R.id.ll_channel_list);
        view.findViewById(R.id.ll_weixin_account).setOnClickListener(new WeiXinAccountClickListener(this));
        return view;
    }

    @Override
    public void initData()
    {
        // Clears the old rows first, so repeated calls replace the list rather than append to it.
        channelList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Rows follow the device list's order, so a row's index is the position that select
        // expects.
        for (int i = 0; i < AppManager.getInstance().getData().deviceList.size(); i++)
        {
            ChannelInfo channel = (ChannelInfo) AppManager.getInstance().getData().deviceList.get(i);
            View row = inflater.inflate(R.layout.item_channel, channelList, false);
            ((TextView) row.findViewById(R.id.tv_channel_name)).setText(channel.name);
            // A disabled channel's row ignores taps itself, while its settings button stays
            // enabled.
            row.setEnabled(channel.enabled);
            row.setOnClickListener(new ItemClickListener(this, channel, i));
            // Copied to a final local so the anonymous listener captures this row's index, not the
            // loop variable.
            final int position = i;
            row.findViewById(R.id.btn_channel_setting).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Makes this channel AppData's current device, the one that AppManager's
                    // device calls act on.
                    AppManager.getInstance().getData().select(position);
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            });
            channelList.addView(row);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared before rebuilding, so each refresh rebuilds the rows only once.
        if (AppManager.getInstance().getData().deviceListState.changed)
        {
            AppManager.getInstance().getData().deviceListState.changed = false;
            initData();
        }
    }

    @Override
    public String getTitle()
    {
        return "\u9996\u9875";
    }
}

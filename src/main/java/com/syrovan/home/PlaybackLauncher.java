package com.syrovan.home;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dahuajingangyan.client.R;
import com.syrovan.core.ChannelInfo;

/**
 * Hosts the main screen's tab pages (home, messages, around) and opens a channel's live view for
 * them. Its handler answers the message page's redraw codes.
 */
public final class PlaybackLauncher extends Fragment
{
    Handler handler;

    private final Fragment[] tabs = new Fragment[3];

    /** Opens the live view of a channel known by its id and name. */
    static void openRealPlay(PlaybackLauncher launcher, int id, String name)
    {
        launcher.startActivity(new Intent(launcher.getActivity(), RealPlayActivity.class).putExtra("id", id).putExtra("name", name));
    }

    /** Opens the live view of a whole channel. */
    static void openChannelRealPlay(PlaybackLauncher launcher, ChannelInfo channel)
    {
        launcher.startActivity(new Intent(launcher.getActivity(), RealPlayActivity.class).putExtra("id", channel.id)
            .putExtra("name", channel.name).putExtra("nodeId", channel.nodeId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FrameLayout content = new FrameLayout(getActivity());
        content.setId(R.id.tab_content);
        return content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        HomeFragment home = new HomeFragment();
        home.parent = this;
        MessageFragment messages = new MessageFragment();
        messages.parent = this;
        handler = new MessageHandler(messages);
        tabs[0] = home;
        tabs[1] = messages;
        tabs[2] = new AroundFragment();
        getChildFragmentManager().beginTransaction().add(R.id.tab_content, tabs[0]).add(R.id.tab_content, tabs[1])
            .add(R.id.tab_content, tabs[2]).hide(tabs[1]).hide(tabs[2]).commit();
    }

    /** Shows one tab page and hides the others. */
    final void showTab(int index)
    {
        android.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++)
        {
            if (i == index)
            {
                transaction.show(tabs[i]);
            }
            else
            {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
    }
}

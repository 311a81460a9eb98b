/*
 * Binds the three tab buttons to one click handler and keeps a single PlaybackLauncher fragment in
 * main_content. A tab's index is the position of its id in tabIds; a press marks that button
 * selected and asks the launcher to show the page with the same index.
 */
package com.syrovan.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dahuajingangyan.client.R;

/**
 * The main screen: the tab bar (home, messages, around) with the unread badge, over the tab pages
 * that PlaybackLauncher hosts.
 */
public class MainActivity extends Activity implements View.OnClickListener
{
    /**
     * Package-visible so the messages page can write its unread count here.
     */
    TextView unreadBadge;

    PlaybackLauncher launcher;

    private final int[] tabIds = {R.id.tab_home, R.id.tab_message, R.id.tab_around};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unreadBadge = (TextView) findViewById(R.id.tv_unread_badge);
        for (int id : tabIds)
        {
            findViewById(id).setOnClickListener(this);
        }
        // After recreation the fragment manager already holds the launcher, so it is looked up
        // first and a second one is never added.
        launcher = (PlaybackLauncher) getFragmentManager().findFragmentById(R.id.main_content);
        if (launcher == null)
        {
            launcher = new PlaybackLauncher();
            getFragmentManager().beginTransaction().add(R.id.main_content, launcher).commit();
        }
        findViewById(tabIds[0]).setSelected(true);
    }

    @Override
    public void onClick(View view)
    {
        // A click on a view whose id is not in tabIds matches no entry and changes nothing.
        for (int i = 0; i < tabIds.length; i++)
        {
            if (tabIds[i] == view.getId())
            {
                showTab(i);
            }
        }
    }

    final void showTab(int index)
    {
        for (int i = 0; i < tabIds.length; i++)
        {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        launcher.showTab(index);
    }
}

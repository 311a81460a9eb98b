/*
 * Lists the platform's live shows and opens the live view for a tapped one. onCreate loads the
 * shows on a background runner, then posts them to the main thread. There they go into shows and,
 * as name and content on two lines, into the adapter in the same order. Rows and shows therefore
 * share positions, and onItemClick relies on that to find the tapped show.
 */
package com.syrovan.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.core.AppData;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.home.RealPlayActivity;
import com.syrovan.utility.AsyncRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's shared live shows; a tap opens the show's live view.
 */
public class LiveListActivity extends Activity implements AdapterView.OnItemClickListener
{
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * run there.
     */
    private final Handler handler = new Handler();

    private final List<HMDefines.LiveShowInfo> shows = new ArrayList<HMDefines.LiveShowInfo>();

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        ListView list = (ListView) findViewById(R.id.lv_live_show);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final List<HMDefines.LiveShowInfo> fresh = AppManager.getInstance().getLiveShows();
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Filled only on the main thread, in step with the adapter, so row i of
                        // the list is shows.get(i).
                        shows.addAll(fresh);
                        for (HMDefines.LiveShowInfo show : fresh)
                        {
                            adapter.add(show.name + "\n" + show.content);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        HMDefines.LiveShowInfo show = shows.get(position);
        AppData data = AppManager.getInstance().getData();
        // Calls select for each device whose nodeId equals the show's. If several match, the last
        // one is selected last. If none match, nothing is selected here, and the live view still
        // opens.
        for (int i = 0; i < data.deviceList.size(); i++)
        {
            if (((ChannelInfo) data.deviceList.get(i)).nodeId == show.nodeId)
            {
                data.select(i);
            }
        }
        startActivity(new Intent(this, RealPlayActivity.class).putExtra("name", show.name).putExtra("nodeId", show.nodeId));
    }
}

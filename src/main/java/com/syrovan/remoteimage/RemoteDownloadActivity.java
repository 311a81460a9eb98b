/*
 * Shows a user's remote recording downloads from DownloadDatabase in two tabs. Finished records
 * (state "1") appear in a cursor-backed list, and the pending download (state "0") appears as one
 * panel with its state text. onCreate binds the views, registers this activity's handler with the
 * RemotePlaybackController singleton and picks the tab from the download_state extra; onDestroy
 * detaches the handler. Each query method opens the database, filters rows by the current
 * session's user and closes it again. A bar and a text line show storage space, using the SD card
 * when available and internal storage otherwise.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.custom.HMTitle;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.utility.ClickUtils;
import com.syrovan.utility.FileUtils;
import com.syrovan.utility.StorageUtils;

/**
 * downloaded file list activity.
 * 
 */
public class RemoteDownloadActivity extends Activity
{

    private ImageView backButton;
    private ImageView downloadedTypeIcon;
    private ImageView undownloadedTypeIcon;
    private HMTitle downloadedTitle;
    private HMTitle undownloadedTitle;
    private ImageView sdSplit;
    TextView noDataText;
    private Button undownloadedDeleteButton;
    private Button downloadedDeleteButton;
    ListView listView;
    RelativeLayout undownloadedLayout;
    LinearLayout longPressLayout;
    private TextView undownloadTypeText;
    private TextView undownloadNameText;
    private TextView undownloadTimeText;
    TextView downloadStateText;
    PlayerSeekBar progressBar;
    TextView capacityText;

    boolean isUpdating = false;
    boolean isLoading = false;
    boolean deleteMode = false;
    boolean longPressMode = false;

    /**
     * Opened and closed around each query below rather than held open.
     */
    DownloadDatabase downloadDatabase;

    /**
     * Handed to RemotePlaybackController in onCreate, so the controller's messages reach
     * DownloadHandler until onDestroy detaches it.
     */
    Handler handler = new DownloadHandler(this);

    /**
     * Null until showRecords runs, and onResume refreshes it only when set.
     */
    SimpleCursorAdapter adapter;

    final String getStorageInfoText()
    {
        // The SD card is chosen whenever ClickUtils reports it available. updateCapacityLayout
        // makes the same choice, so the text and the bar describe the same storage.
        if (ClickUtils.isSdCardAvailable(this))
        {
            return "已用" + StorageUtils.getSdUsedText() + ",剩余" + StorageUtils.getSdFreeText() + "可用";
        }
        else
        {
            return "已用" + StorageUtils.getInternalUsedText() + ",剩余" + StorageUtils.getInternalFreeText() + "可用";
        }
    }

    final void deleteDownloadedRecord(int position)
    {
        // position indexes a fresh state "1" query for the current user. It matches a list row
        // only while the rows and their order are those that showRecords loaded. The row's _id is
        // read by moving the cursor to that position.
        downloadDatabase.open();

        Cursor cursor =
            downloadDatabase.queryByState("1", AppManager.getInstance().getData().session.account.user);
        cursor.moveToPosition(position);
        String id = cursor.getString(cursor.getColumnIndex("_id"));
        cursor.close();
        downloadDatabase.deleteById(id);
        downloadDatabase.close();
    }

    final void showRecords(String state)
    {
        downloadDatabase.open();

        Cursor cursor =
            downloadDatabase.queryByState(state, AppManager.getInstance().getData().session.account.user);

        // Construct a simple cursor adapter that displays the contents of the
        // results of a query to theirs assigned view layout.
        String[] fromString = new String[] {"type", "name", "alarmtime", "duration"};

        // Put the fields in the order shown.
        int[] toInt =
            new int[] {R.id.tv_download_type, R.id.tv_download_name, R.id.tv_download_alarmtime,
                R.id.tv_download_duration};

        // Flag 0 registers no content observer, so database changes do not refresh the list on
        // their own. Whatever state is passed, the visibility and colour settings below select the
        // downloaded tab, and onCreate passes only "1".
        adapter = new SimpleCursorAdapter(RemoteDownloadActivity.this, R.layout.item_remote_downloaded, cursor, fromString, toInt, 0);

        // select downloaded
        downloadedTypeIcon.setVisibility(ImageView.VISIBLE);
        undownloadedTypeIcon.setVisibility(ImageView.INVISIBLE);
        listView.setVisibility(ListView.VISIBLE);
        undownloadedLayout.setVisibility(LinearLayout.GONE);
        downloadedTitle.setTitleColor(R.color.color_title_message);
        undownloadedTitle.setTitleColor(R.color.gray);
        findViewById(R.id.rl_download_nodata).setVisibility(TextView.INVISIBLE);

        downloadDatabase.close();

        listView.setAdapter(adapter);
        // An empty result hides the list and shows the 还没有下载完成的文件 placeholder instead.
        if (cursor.getCount() == 0)
        {
            listView.setVisibility(ListView.GONE);
            findViewById(R.id.rl_download_nodata).setVisibility(TextView.VISIBLE);
            noDataText.setVisibility(TextView.VISIBLE);
            noDataText.setText("还没有下载完成的文件");
        }
        else
        {
            findViewById(R.id.rl_download_nodata).setVisibility(TextView.INVISIBLE);
            noDataText.setText("");
        }
        // Refreshed here as well as in onCreate, so each reload of the list also updates the
        // storage display.
        updateCapacityLayout();
        capacityText.setText(getStorageInfoText());
    }

    final void updateCapacityLayout()
    {
        // update capacity layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sdSplit.getLayoutParams();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        if (ClickUtils.isSdCardAvailable(this))
        {
            // The bar width is the free fraction of the display width. With a 1080-pixel display,
            // a total of 32 and a used size of 8, it is 1080 * 24 / 32 = 810 pixels.
            params.width = (int) (width
                * (StorageUtils.getSdTotalSize() - StorageUtils.getSdUsedSize()) / StorageUtils.getSdTotalSize());
        }
        else
        {
            params.width = (int) (width
                * (StorageUtils.getInternalTotalSize() - StorageUtils.getInternalUsedSize()) / StorageUtils
                    .getInternalTotalSize());
        }

        sdSplit.setLayoutParams(params);
    }

    final void showUndownloaded()
    {
        // select undownloaded.
        downloadedTypeIcon.setVisibility(ImageView.INVISIBLE);
        undownloadedTypeIcon.setVisibility(ImageView.VISIBLE);
        listView.setVisibility(ListView.GONE);
        noDataText.setVisibility(TextView.VISIBLE);
        downloadedTitle.setTitleColor(R.color.gray);
        undownloadedTitle.setTitleColor(R.color.color_title_message);

        downloadDatabase.open();

        Cursor undownloaded =
            downloadDatabase.queryByState("0", AppManager.getInstance().getData().session.account.user);
        // Only the first state "0" row is displayed. A null cursor or no rows shows the 还没有下载任务
        // placeholder and hides the panel.
        if (undownloaded == null || undownloaded.getCount() == 0)
        {
            findViewById(R.id.rl_download_nodata).setVisibility(TextView.VISIBLE);
            undownloadedLayout.setVisibility(LinearLayout.GONE);

            noDataText.setText("还没有下载任务");
        }
        else
        {
            undownloadedLayout.setVisibility(LinearLayout.VISIBLE);
            findViewById(R.id.rl_download_nodata).setVisibility(TextView.INVISIBLE);
            noDataText.setText("");
            undownloadTypeText.setText(undownloaded.getString(undownloaded
                .getColumnIndex("type")));
            undownloadNameText.setText(undownloaded.getString(undownloaded
                .getColumnIndex("name")));
            undownloadTimeText.setText(undownloaded.getString(undownloaded
                .getColumnIndex("alarmtime")));

            // An empty downloadList in the shared app data is shown as a failed download, and a
            // non-empty one as in progress.
            if (AppManager.getInstance().getData().downloadList.isEmpty()) // check if it has already failed
            {
                downloadStateText.setText("下载失败");
            }
            else
            {
                downloadStateText.setText("正在下载");
            }
            undownloaded.close();
        }

        downloadDatabase.close();
    }

    final void clearUndownloaded()
    {
        // Any running download is stopped before its files are deleted.
        if (RemotePlaybackController.getInstance().isDownloading())
        {
            RemotePlaybackController.getInstance().stopDownload();
        }

        downloadDatabase.open();

        Cursor cursor =
            downloadDatabase.queryByState("0", AppManager.getInstance().getData().session.account.user);
        String recordPath = cursor.getString(cursor.getColumnIndex("path"));
        cursor.close();

        // the snapshot of a record lies in the pictures folder as png.
        String picturePath = recordPath.replace("records", "pictures").replace("hmv", "png");
        // The snapshot path replaces every "records" with "pictures" and every "hmv" with "png",
        // so /x/records/a.hmv becomes /x/pictures/a.png.
        FileUtils.deleteRecord(recordPath);
        FileUtils.deletePicture(picturePath);

        downloadDatabase.open();
        // Deletes the user's state "0" rows, as the query above reads them.
        downloadDatabase.deleteByState("0", AppManager.getInstance().getData().session.account.user);
        downloadDatabase.close();

        // The empty-state update is posted to the handler and runs later on its looper, after the
        // rows are deleted.
        handler.post(new DownloadEmptyStateRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_download);

        backButton = (ImageView) findViewById(R.id.iv_remote_download_back);
        downloadedTypeIcon = (ImageView) findViewById(R.id.downloaded_item_type);
        undownloadedTypeIcon = (ImageView) findViewById(R.id.undownloaded_item_type);
        downloadedTitle = (HMTitle) findViewById(R.id.title_downloaded);
        undownloadedTitle = (HMTitle) findViewById(R.id.title_undownloaded);
        noDataText = (TextView) findViewById(R.id.tv_download_nodata);
        undownloadedDeleteButton = (Button) findViewById(R.id.btn_undownloaded_delete);
        downloadedDeleteButton = (Button) findViewById(R.id.btn_downloaded_delete);
        listView = (ListView) findViewById(R.id.lv_remote_downloaded);
        undownloadedLayout = (RelativeLayout) findViewById(R.id.ll_remote_undownloaded);
        longPressLayout = (LinearLayout) findViewById(R.id.ll_undownloaded_longpress);
        undownloadTypeText = (TextView) findViewById(R.id.tv_undownload_type);
        undownloadNameText = (TextView) findViewById(R.id.tv_undownload_name);
        undownloadTimeText = (TextView) findViewById(R.id.tv_undownload_alarmtime);
        downloadStateText = (TextView) findViewById(R.id.tv_download_state);
        progressBar = (PlayerSeekBar) findViewById(R.id.sb_download_remote);
        capacityText = (TextView) findViewById(R.id.sd_capacity);
        sdSplit = (ImageView) findViewById(R.id.iv_sd_split);

        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setEnabled(false);

        downloadDatabase = new DownloadDatabase(this);
        // Registered before the first tab is drawn, and detached again in onDestroy.
        RemotePlaybackController.getInstance().setHandler(handler);

        backButton.setOnClickListener(new BackClickListener(this));
        downloadedTitle.setOnClickListener(new DownloadedTitleClickListener(this));
        undownloadedTitle.setOnClickListener(new UndownloadedTitleClickListener(this));
        undownloadedLayout.setOnLongClickListener(new PanelExpandLongClickListener(this));
        undownloadedLayout.setOnClickListener(new PanelCollapseClickListener(this));
        undownloadedDeleteButton.setOnClickListener(new ClearDownloadClickListener(this));
        listView.setOnItemClickListener(new DownloadedItemClickListener(this));
        listView.setOnItemLongClickListener(new DownloadedItemLongClickListener(this));

        // The download_state extra must be present, since equals is called on it. "1" opens the
        // finished list, and any other value opens the pending panel.
        if (getIntent().getStringExtra("download_state").equals("1"))
        {
            showRecords("1");
        }
        else
        {
            showUndownloaded();
        }

        // showUndownloaded does not update the storage display, so it is done here for both tabs.
        updateCapacityLayout();
        capacityText.setText(getStorageInfoText());
    }

    @Override
    protected void onDestroy()
    {
        // Undoes the setHandler registration made in onCreate, before the activity is torn down.
        RemotePlaybackController.getInstance().detachHandler(handler);
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // adapter exists only after showRecords has run. notifyDataSetChanged redraws from the
        // current cursor without running a new query.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Handles a tap on a downloaded row. A tap in delete mode resets the adapter and leaves delete
 * mode. A tap on a row whose delete button shows hides that button. Any other tap finds the row's
 * file in the download database and opens RemoteDownloadedPlayActivity, or shows a toast if the
 * file is gone.
 */
package com.syrovan.remoteimage;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;

import java.io.File;

final class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
  final RemoteDownloadActivity activity;
  
  DownloadedItemClickListener(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view,
      int position, long id) {
    // In delete mode a tap only leaves that mode and opens nothing.
    if (this.activity.deleteMode) {
      this.activity.listView
          .setAdapter(this.activity.adapter);
      this.activity.deleteMode = false;
    } else if (view.findViewById(R.id.btn_downloaded_delete)
        .getVisibility() == View.VISIBLE) {
      view.findViewById(R.id.btn_downloaded_delete)
          .setVisibility(View.GONE);
    } else {
      this.activity.downloadDatabase.open();
      // The row is found by list position, so the list must show this user's state-"1" rows in the
      // same order as this query returns them.
      Cursor cursor = this.activity.downloadDatabase
          .queryByState("1", AppManager.getInstance().getData().session.account.user);
      cursor.moveToPosition(position);
      String videoPath = cursor.getString(cursor
          .getColumnIndex("path"));
      cursor.close();
      this.activity.downloadDatabase.close();
      // A recorded path whose file no longer exists gives a toast instead of opening the player.
      if (!new File(videoPath).exists()) {
        Toast.makeText(this.activity, "好像没有录像文件呢",
            Toast.LENGTH_SHORT).show();
      } else {
        this.activity.startActivity(new Intent()
            .setClass(this.activity,
                RemoteDownloadedPlayActivity.class)
            .putExtra("file_path", videoPath));
      }
    }
  }
}

/*
 * Long-pressing a downloaded row toggles per-row delete. In delete mode it resets the adapter and
 * leaves the mode, and on a row with a visible delete button it hides the button. Otherwise it
 * enters delete mode, shows the row's button and binds it to this row's position.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.AdapterView;

import com.dahuajingangyan.client.R;

final class DownloadedItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final RemoteDownloadActivity activity;
  
  DownloadedItemLongClickListener(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> adapterView, View view,
      int position, long id) {
    if (this.activity.deleteMode) {
      this.activity.listView
          .setAdapter(this.activity.adapter);
      this.activity.deleteMode = false;
    } else if (view.findViewById(R.id.btn_downloaded_delete)
        .getVisibility() == View.VISIBLE) {
      view.findViewById(R.id.btn_downloaded_delete)
          .setVisibility(View.GONE);
    } else {
      this.activity.deleteMode = true;
      view.findViewById(R.id.btn_downloaded_delete)
          .setVisibility(View.VISIBLE);
      view.findViewById(R.id.btn_downloaded_delete)
          .setOnClickListener(new DeleteItemClickListener(this, position));
    }
    // Returning true consumes the long press, so no ordinary item click follows it.
    return true;
  }
}

package com.syrovan.remoteimage;

import android.view.View;

/**
 * The delete button of one downloaded row: removes its record and redraws the list.
 */
final class DeleteItemClickListener implements View.OnClickListener {
  final DownloadedItemLongClickListener listener;
  final int position;

  DeleteItemClickListener(DownloadedItemLongClickListener listener, int position) {
    this.listener = listener;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    listener.activity.deleteDownloadedRecord(position);
    listener.activity.deleteMode = false;
    listener.activity.showRecords("1");
  }
}

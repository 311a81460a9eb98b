package com.syrovan.remoteimage;

/**
 * Prepares the first page once it is built: shows its buttons or loads its picture.
 */
final class SdDelayedInitTask implements Runnable {
  final RemoteImgSDShowActivity activity;

  SdDelayedInitTask(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    RemoteImgSDShowActivity.loadPageImage(activity);
  }
}

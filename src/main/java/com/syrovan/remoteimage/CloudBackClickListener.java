package com.syrovan.remoteimage;

/**
 * Returns to the list with RESULT_OK, as the SD browser does.
 */
final class CloudBackClickListener extends SdBackClickListener {
  CloudBackClickListener(RemoteImgCloudShowActivity activity) {
    super(activity);
  }
}

package com.syrovan.remoteimage;

/**
 * The pager's own back button: as the title's.
 */
final class PagerBackClickListener extends SdBackClickListener {
  PagerBackClickListener(RemoteImgSDShowActivity activity) {
    super(activity);
  }
}

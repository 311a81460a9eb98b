/*
 * Pager adapter whose count and pages come straight from the shared cloudList, so removals show as
 * soon as notifyDataSetChanged is called. Each page inflates item_pager_image. It hands the image
 * loader the entry's URL for a picture, or null for a recording, together with the activity's
 * displayOptions.
 */
package com.syrovan.remoteimage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dahuajingangyan.client.R;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;

/**
 * Builds pages from AppManager's cloudList: a picture from its address, a recording as the default
 * logo.
 */
final class CloudImagePagerAdapter extends PagerAdapter {
  final RemoteImgCloudShowActivity activity;

  CloudImagePagerAdapter(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    return AppManager.getInstance().getData().cloudList.size();
  }

  @Override
  public final int getItemPosition(Object object) {
    // Every page is rebuilt after a delete.
    return POSITION_NONE;
  }

  @Override
  public final Object instantiateItem(ViewGroup view, int position) {
    View layout = activity.getLayoutInflater().inflate(R.layout.item_pager_image, view, false);
    CloudEntry entry = (CloudEntry) AppManager.getInstance().getData().cloudList.get(position);
    // With a null address the loader shows what displayOptions set for an empty address, not a
    // frame of the recording.
    HomeApplication.imageLoader.displayImage(entry.getType().equals("img") ? entry.getUrl() : null,
        (ImageView) layout.findViewById(R.id.image), activity.displayOptions);
    view.addView(layout, 0);
    return layout;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // A page is identified by its own root view, the same object that instantiateItem returns.
    return view == object;
  }
}

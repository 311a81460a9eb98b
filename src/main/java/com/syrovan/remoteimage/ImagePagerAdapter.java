/*
 * Supplies the image pager with one page per entry of the shared remoteImageList. Each page
 * inflates a PhotoView and loads a local file whose path comes from the entry's start time. It
 * hands the page to the pager and caches it by file name. PageImageLoadingListener then shows the
 * share and save buttons once the current page's image arrives.
 */
package com.syrovan.remoteimage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dahuajingangyan.client.R;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

import uk.co.senab.photoview.PhotoView;

final class ImagePagerAdapter extends PagerAdapter {
	final RemoteImgSDShowActivity activity;
	private LayoutInflater inflater;

	ImagePagerAdapter(RemoteImgSDShowActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView(activity.pager.b(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return AppManager.getInstance().getData().remoteImageList.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
		// the pages follow changes to the shared list.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(
				R.layout.item_pager_image, view,
				false);
		 PhotoView imageView = (PhotoView)
		 imageLayout.findViewById(R.id.image);
		 imageView.setVisibility(View.VISIBLE);
		
		 String fileName =
		 ((RemoteFileInfo)AppManager.getInstance().getData().remoteImageList.get(position)).fileName;
		 // Colons are stripped from the start time before it names the file. For example, 12:30:05
		 // contributes 123005.
		 String filePath = ClickUtils.getFilePath(7,
		 ((RemoteFileInfo)AppManager.getInstance().getData().remoteImageList
		 .get(position)).startTime.replaceAll(":", ""), activity);
		
		 // The view is enabled only for names ending in jpeg.
		 if(!fileName.endsWith("jpeg")){
		 imageView.setEnabled(false);
		 }
		 else{
		 imageView.setEnabled(true);
		 }		
		
		 
		 // The position goes to the listener so that a load finishing after a swipe does not
		 // change the buttons of another page.
		 HomeApplication.imageLoader.displayImage("file://" + filePath,
		 imageView,
		 activity.displayOptions, new PageImageLoadingListener(this, position));
		
		view.addView(imageLayout, 0);
		activity.pager.a(imageLayout, position);
		// Pages are cached under their file name.
		activity.viewCache.put(((RemoteFileInfo)AppManager.getInstance().getData().remoteImageList.get(position)).fileName, imageLayout);
		return imageLayout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// When the view is a d, its first child is compared with the page object instead of the
		// view itself.
		if (view instanceof com.jfeinstein.jazzyviewpager.d) {
			return ((com.jfeinstein.jazzyviewpager.d) view).getChildAt(0) == object;
		} else {
			return view == object;
		}
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// No pager state is saved and restoreState ignores its input, so pages are always rebuilt
		// from the shared list.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}

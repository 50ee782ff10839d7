/*
 * Pager adapter that builds one zoomable PhotoView page per URL and starts an asynchronous load
 * into it through the shared GlobalApplication image loader. Each page gets its own
 * ImageLoadListener for its progress bar and a PhotoTapHandler so that a tap leaves the viewer.
 * Pages are removed from the ViewPager when destroyed, and no pager state is saved or restored.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.iphoto.PhotoView;

final class ImagePagerAdapter extends PagerAdapter {
	final ImagePagerActivity activity;
	private Context context;
	private LayoutInflater inflater;
	private String[] photoUrls;

	ImagePagerAdapter(ImagePagerActivity paramImagePagerActivity,
			String[] paramArrayOfString, Context paramContext) {
		this.activity = paramImagePagerActivity;
		this.photoUrls = paramArrayOfString;
		this.context = paramContext;
		this.inflater = this.activity.getLayoutInflater();
	}

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		((ViewPager) paramViewGroup).removeView((View) paramObject);
	}

	@Override
	public final void finishUpdate(View paramView) {
	}

	@Override
	public final int getCount() {
		// The page count is the length of the URL array, so the array given to the constructor
		// fixes how many pages exist.
		return this.photoUrls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		// attachToRoot is false because the page is added to the pager explicitly below.
		View localView = this.inflater.inflate(R.layout.joke_item_image,
				paramViewGroup, false);
		PhotoView localPhotoView = (PhotoView) localView.findViewById(R.id.image);
		localPhotoView.setPhotoTapCallback(new PhotoTapHandler(this));
		ProgressBar localProgressBar = (ProgressBar) localView
				.findViewById(R.id.loading);
		GlobalApplication.imageLoader.displayImage(this.photoUrls[paramInt],
				localPhotoView,
				GlobalApplication.imageOptions, new ImageLoadListener(this,
						localProgressBar));
		((ViewPager) paramViewGroup).addView(localView, 0);
		// The inflated page itself serves as the key object, which is why isViewFromObject can
		// match a view to it by equality.
		return localView;
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView.equals(paramObject);
	}

	@Override
	public final void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View paramView) {
	}
}

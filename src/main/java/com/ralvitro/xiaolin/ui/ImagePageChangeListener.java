/*
 * Keeps ImagePagerActivity's index, counter text and title in step with the page the user selects.
 */
package com.ralvitro.xiaolin.ui;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	ImagePageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int arg1) {
		activity.index = arg1;
		// The counter is one-based: selecting position 0 of 5 images shows "1/5".
		this.activity.counterText.setText(arg1 + 1 + "/"
				+ activity.imageUrls.length);
		// A blank or whitespace-only caption falls back to the activity's defaultTitle.
		if (activity.imageInfos[arg1].trim().equals(""))
			activity.titleView.setText(activity.defaultTitle);
		else
			activity.titleView.setText(activity.imageInfos[arg1]);
	}
}

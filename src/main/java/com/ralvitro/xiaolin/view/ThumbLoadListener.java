/*
 * Resizes and fades in one thumbnail in the header's image column once the image loader delivers
 * it. ContentFragmentHeadView creates one listener per thumbnail, holding its layout params and
 * original size.
 */
package com.ralvitro.xiaolin.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ThumbLoadListener extends SimpleImageLoadingListener {
	ImageView imageView;
	LinearLayout.LayoutParams layoutParams;
	int originalWidth;
	int originalHeight;
	final ContentFragmentHeadView head;
	final List loadedUrls = Collections.synchronizedList(new LinkedList());

	public ThumbLoadListener(ContentFragmentHeadView headView, ImageView imageView, LinearLayout.LayoutParams layoutParams, int originalWidth, int originalHeight) {
		head = headView;
		this.imageView = imageView;
		this.layoutParams = layoutParams;
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
	}

	@Override
	public final void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView loadedImageView = (ImageView) view;
			// loadedUrls belongs to this listener alone, so the 500 ms fade runs on the first
			// completed load of each URL it sees, and a repeated delivery of the same URL skips
			// it.
			boolean firstDisplay = !loadedUrls.contains(url);
			// With missing sizes, originalWidth and originalHeight are 0 here; the height set
			// before loading is then kept.
			if (originalWidth != 0)
				layoutParams.height = GlobalApplication.scaleHeight(originalHeight, originalWidth, layoutParams.width);
			imageView.setLayoutParams(layoutParams);

			if (firstDisplay) {
				// 图片第一次显示动画效果
				FadeInBitmapDisplayer.animate(loadedImageView, 500);
				loadedUrls.add(url);
			}
		}
	}
}

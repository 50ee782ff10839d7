package com.ralvitro.xiaolin.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Resizes the GIF cover image and reveals its sibling overlay once the bitmap is delivered.
 */
final class PhotoLoadListener extends SimpleImageLoadingListener {
	// 动态图片
	ImageView imageView;
	// 布局参数
	RelativeLayout.LayoutParams layoutParams;
	// 原始图片宽高
	int originalWidth;
	int originalHeight;
	final ContentFragmentHeadView head;
	/**
	 * The list is per listener, so the fade runs only on this image's first delivery of a given
	 * url.
	 */
	final List loadedUrls = Collections.synchronizedList(new LinkedList());

	public PhotoLoadListener(ContentFragmentHeadView headView, ImageView imageView, RelativeLayout.LayoutParams layoutParams, int width, int height) {
		head = headView;
		this.imageView = imageView;
		this.layoutParams = layoutParams;
		originalWidth = width;
		originalHeight = height;
	}

	@Override
	public final void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView loadedImageView = (ImageView) view;
			// Requires the image's parent to be a RelativeLayout with a child at index 1. That
			// child is made visible.
			RelativeLayout parent = (RelativeLayout) loadedImageView.getParent();
			View overlay = parent.getChildAt(1);
			overlay.setVisibility(View.VISIBLE);
			boolean firstDisplay = !loadedUrls.contains(url);
			// The height is recomputed from the original size kept in the constructor, when known.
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

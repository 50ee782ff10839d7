/*
 * Image-loading listener for one pager page. It shows the page's progress bar while Universal
 * Image Loader fetches the picture and hides it when loading completes or fails. On failure it
 * also toasts a reason chosen from the FailReason type.
 */
package com.ralvitro.xiaolin.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadListener extends SimpleImageLoadingListener {
	final ImagePagerAdapter adapter;
	private final ProgressBar progressBar;

	ImageLoadListener(ImagePagerAdapter paramImagePagerAdapter,
			ProgressBar paramProgressBar) {
		this.adapter = paramImagePagerAdapter;
		this.progressBar = paramProgressBar;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		this.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason paramFailReason) {
		String str = null;
		// Each listed failure type maps to a fixed English message. A type not listed leaves str
		// null, and that value still goes to makeText.
		switch (paramFailReason.getType()) {
		case IO_ERROR:
			str = "Input/Output error";
			break;
		case DECODING_ERROR:
			str = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			str = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			str = "Out Of Memory error";
			break;
		case UNKNOWN:
			str = "Unknown error";
			break;
		default:
			break;
		}
		Toast.makeText(this.adapter.activity, str, Toast.LENGTH_SHORT)
				.show();
		// The bar is hidden on failure as well as on completion, so a failed load does not leave
		// the spinner showing.
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
		this.progressBar.setVisibility(View.GONE);
	}
}

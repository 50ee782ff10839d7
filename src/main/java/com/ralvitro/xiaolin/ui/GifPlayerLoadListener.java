/*
 * Once the GIF has loaded, this listener sets the view's height to half of
 * GlobalApplication.screenHeight (1920 gives 960). Only then does it make the view clickable
 * through StartMainOnClickListener.
 */
package com.ralvitro.xiaolin.ui;

import android.view.ViewGroup;

import com.landeza.net.frakbot.imageviewex.ImageLoadCompletionListener;
import com.ralvitro.xiaolin.global.GlobalApplication;

final class GifPlayerLoadListener implements ImageLoadCompletionListener {

	final GifPlayerActivity activity;

	GifPlayerLoadListener(GifPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this behaves like the one-argument constructor.
	 */
	GifPlayerLoadListener(GifPlayerActivity activity, byte flag) {
		this(activity);
	}

	@Override
	public final void onLoadCompleted() {
		ViewGroup.LayoutParams params = activity.gifView.getLayoutParams();
		params.height = GlobalApplication.screenHeight / 2;
		activity.gifView.setLayoutParams(params);
		activity.gifView.setOnClickListener(new StartMainOnClickListener(this));
	}

}

package com.ralvitro.xiaolin.ui;

import android.view.ViewGroup;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class GifPlayerLoadListener implements com.landeza.net.frakbot.imageviewex.n {

	final GifPlayerActivity activity;

	GifPlayerLoadListener(GifPlayerActivity activity) {
		this.activity = activity;
	}

	GifPlayerLoadListener(GifPlayerActivity activity, byte flag) {
		this(activity);
	}

	@Override
	public final void a() {
		ViewGroup.LayoutParams params = activity.gifView.getLayoutParams();
		params.height = GlobalApplication.screenHeight / 2;
		activity.gifView.setLayoutParams(params);
		activity.gifView.setOnClickListener(new StartMainOnClickListener(this));
	}

}

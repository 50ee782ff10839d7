package com.ralvitro.xiaolin.ui;

import android.content.Intent;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.iphoto.PhotoTapCallback;

final class PhotoTapHandler implements PhotoTapCallback {
	final ImagePagerAdapter adapter;

	PhotoTapHandler(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Tapping a photo leaves the viewer: MainActivity starts unless mainActivityLaunched is set, then the
	 * activity finishes.
	 */
	@Override
	public final void onTap() {
		if (!GlobalApplication.mainActivityLaunched) {
			Intent localIntent = new Intent(this.adapter.activity,
					MainActivity.class);
			this.adapter.activity.startActivity(localIntent);
		}
		this.adapter.activity.finish();
	}
}

/*
 * Turns save-result messages into toasts on the handler's looper thread, which lets a worker such
 * as the image save report back. Code 1 means saved, 0 means unable to save, and 2 means no SD
 * card; other codes do nothing.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.util.AppUtils;

final class ImagePagerHandler extends Handler {
	final ImagePagerActivity activity;

	ImagePagerHandler(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			AppUtils.showToastResId(this.activity, R.string.toast_saved);
			return;
		case 0:
			AppUtils.showToastResId(this.activity, R.string.toast_unable_save);
			return;
		case 2:
			AppUtils.showToastResId(this.activity, R.string.toast_external_nosdcard);
			return;
		}
	}
}

package com.ralvitro.xiaolin.ui;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	/**
	 * Message 1 calls MainActivity.hideBadges; every message still reaches the default
	 * handling.
	 */
	@Override
	public final void handleMessage(Message paramMessage) {
		if (paramMessage.what == 1) {
			MainActivity.hideBadges();
		}
		super.handleMessage(paramMessage);
	}
}

/*
 * Ends ArticleListAdapter's delay cycle. On message 1 from DelayThread it stops that thread's
 * loop, clears the timer state and refreshes the list.
 */
package com.ralvitro.xiaolin.adapter;

import android.os.Handler;
import android.os.Message;

final class ResetHandler extends Handler {
	final ArticleListAdapter owner;
	
	ResetHandler(ArticleListAdapter owner) {
		super();
		this.owner=owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 更新Item情况
			owner.delayRunning = false;
			owner.delayThread = null;
			owner.startTime = 0;
			owner.notifyDataSetChanged();
		}
	}
}

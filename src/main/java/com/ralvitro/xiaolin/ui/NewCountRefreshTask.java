/*
 * Takes one step of the polling cycle. With no count pending it calls
 * MyMainFragment.requestNewCounts; otherwise it sends message 2 to timerHandler, which hides the
 * banner and schedules the next poll 60 seconds later.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Message;

/** Periodic polling task: checks for new items via {@link MyMainFragment#requestNewCounts},
 * or hides the banner once it has been shown. */
final class NewCountRefreshTask implements Runnable {
    /** Owning fragment. */
    final MyMainFragment fragment;

    NewCountRefreshTask(MyMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        if (!this.fragment.pendingFlag) {
            MyMainFragment.requestNewCounts(this.fragment);
        } else {
            Message message = new Message();
            message.what = 2;
            this.fragment.timerHandler.sendMessage(message);
        }
    }
}

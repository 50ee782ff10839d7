/*
 * Runnable that ProgressTimer posts to the UI thread; it closes the shared progress dialog through
 * AppUtils.
 */
package com.ralvitro.xiaolin.util;

final class ProgressCloser implements Runnable {

    final ProgressTimer progressTimer;

    ProgressCloser(ProgressTimer progressTimer) {
        this.progressTimer = progressTimer;
    }

    @Override
    public final void run() {
        AppUtils.dismissProgressDialog();
    }
}

/*
 * Runnable that LoadingTimer posts to the UI thread; it closes the shared loading dialog through
 * AppUtils.
 */
package com.ralvitro.xiaolin.util;

final class LoadingCloser implements Runnable {

    final LoadingTimer loadingTimer;

    LoadingCloser(LoadingTimer loadingTimer) {
        this.loadingTimer = loadingTimer;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoadingDialog();
    }
}

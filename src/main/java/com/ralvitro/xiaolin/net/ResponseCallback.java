/*
 * The thread is chosen when the callback is constructed, so a callback made on the UI thread
 * reports on the UI thread.
 */
package com.ralvitro.xiaolin.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the outcome of one request from RequestSender's worker thread and hands it on to the
 * thread that created the callback: posted to that thread's Looper, or run directly on the worker
 * when that thread has no Looper.
 */
public abstract class ResponseCallback {

    private final Handler handler;

    protected ResponseCallback() {
        // Because the Looper is captured here, a callback created on a thread without a Looper
        // runs its results on the worker thread.
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
    }

    /**
     * Runnables posted to the Looper run in the order they were sent.
     */
    final void deliver(Runnable r) {
        if (handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /** The server answered with this status and body (worker thread). */
    abstract void sendResponse(int status, String body);

    /** The request failed before an answer came; text is the failure marker (worker thread). */
    abstract void sendFailure(Throwable error, String text);
}

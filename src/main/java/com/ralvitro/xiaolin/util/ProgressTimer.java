/*
 * Background poller started by showProgressDialog. Every 500 ms it checks whether more than 2500
 * ms have passed since startTime, and if so posts ProgressCloser to the UI thread. It keeps
 * looping while AppUtils.progressShowing is true, so dismissProgressDialog is what ends it.
 */
package com.ralvitro.xiaolin.util;

import android.app.Activity;

final class ProgressTimer extends Thread {

    /**
     * 开始计时 Timer
     */
    private final long startTime;
    private final Activity activity;

    /**
     * @param startTime 开始计时时间
     */
    ProgressTimer(long startTime, Activity act) {
        this.startTime = startTime;
        activity = act;
    }

    @Override
    public final void run() {
        while (AppUtils.progressShowing) {
            if ((System.currentTimeMillis() - startTime) > 2500) {
                activity.runOnUiThread(new ProgressCloser(this));
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Sleeps 100 ms off the UI thread, then calls onRefreshComplete on the fragment's pullListView on
 * the UI thread. The dummyNames array from the background step is only passed along. Each use
 * needs a new instance, because an AsyncTask can be executed only once.
 */
package com.ralvitro.xiaolin.ui;

import android.os.AsyncTask;

/** Stops the PullToRefreshListView after the refresh gesture completes. */
final class RefreshCompleteTask extends AsyncTask {
    /** Owning fragment. */
    final MyMainFragment fragment;

    RefreshCompleteTask(MyMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Waits briefly, then returns the fragment's placeholder items.
     */
    private String[] getItemsDelayed() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }

        return this.fragment.dummyNames;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return getItemsDelayed();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The cast matches what doInBackground returns, a String array.
        String[] items = (String[]) result;
        this.fragment.pullListView.onRefreshComplete();
        super.onPostExecute(items);
    }
}

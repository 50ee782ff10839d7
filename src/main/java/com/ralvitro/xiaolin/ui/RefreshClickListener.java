/*
 * The refresh button starts the refresh animation and runs the same onRefresh path as a pull
 * gesture, passing the fragment's pullListView.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

/** Per-screen refresh button click listener. */
final class RefreshClickListener implements View.OnClickListener {
    /** Owning fragment. */
    final MyMainFragment fragment;

    RefreshClickListener(MyMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        this.fragment.refreshAnimation.start();
        this.fragment.onRefresh(this.fragment.pullListView);
    }
}

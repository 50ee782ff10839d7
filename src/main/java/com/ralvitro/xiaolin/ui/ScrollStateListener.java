/*
 * Reacts to scroll position data from the pull-to-refresh list. When the first visible item is 1
 * it sets the static MyMainFragment.loading flag. The floating button shows only once the first
 * visible item is past 3.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/** Scroll listener that sets the loading flag and toggles the "scroll to top" floating button. */
final class ScrollStateListener implements PullToRefreshAdapterViewBase.DScrollListener {
    /** Owning fragment. */
    final MyMainFragment fragment;

    ScrollStateListener(MyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setScrollListenerData(AbsListView view, int firstVisibleItem,
                                            int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 1) {
            MyMainFragment.loading = true;
        }
        // For example, a first visible item of 3 hides the button and 4 shows it.
        if (firstVisibleItem <= 3) {
            fragment.floatButton.setVisibility(View.GONE);
        } else {
            fragment.floatButton.setVisibility(View.VISIBLE);
        }
    }
}

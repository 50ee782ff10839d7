/*
 * Shows the scroll-to-top view only after the list has scrolled past its first few rows.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.AbsListView;

final class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final SelfDataActivity activity;

    /**
     * Scroll state is not used, and visibility depends only on the first visible position.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    ScrollVisibilityListener(SelfDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hidden while the first visible index is 0 to 3 and shown from 4 on, so index 3 hides it
        // and 4 shows it.
        if (firstVisibleItem <= 3) {
            this.activity.scrollTopView.setVisibility(View.GONE);
        } else {
            this.activity.scrollTopView.setVisibility(View.VISIBLE);
        }
    }
}

// Stands in for Android-PullToRefresh's PullToRefreshAdapterViewBase: watches the list's scrolling,
// hands each onScroll on to the DScrollListener, and calls the OnLastItemVisibleListener once per item
// count when the last row shows: as soon as it scrolls into view of a list scrolled off its top (e.g.
// after setSelection), or, as the library does, when the list comes to rest with it showing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.AbsListView;

public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase implements AbsListView.OnScrollListener {

    public interface DScrollListener {
        void setScrollListenerData(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnLastItemVisibleListener lastItemListener;
    private DScrollListener scrollListener;
    private boolean lastItemVisible;
    private int notifiedCount = -1;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) getRefreshableView()).setOnScrollListener(this);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    public final void setScrollListener(DScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (!lastItemVisible) {
            notifiedCount = -1;
        }
        if (scrollListener != null) {
            scrollListener.setScrollListenerData(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (firstVisibleItem > 0) {
            notifyLastItem(view);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            notifyLastItem(view);
        }
    }

    /** Posted, as onScroll runs inside the list's layout. */
    private void notifyLastItem(AbsListView view) {
        // notifiedCount keeps this to once per item count; the library calls the listener every
        // time the list stops with the last row in view.
        if (lastItemVisible && lastItemListener != null && notifiedCount != view.getCount()) {
            notifiedCount = view.getCount();
            new Handler(Looper.getMainLooper()).post(() -> lastItemListener.onLastItemVisible());
        }
    }

    @Override
    protected boolean isReadyForPull() {
        AbsListView list = (AbsListView) getRefreshableView();
        // row 0 is the list's empty header, and the app keeps row 1 at the top
        return list.getCount() == 0 || (list.getFirstVisiblePosition() <= 1
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }
}

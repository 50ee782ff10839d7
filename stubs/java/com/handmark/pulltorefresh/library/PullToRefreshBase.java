// Stands in for Chris Banes' Android-PullToRefresh PullToRefreshBase: a vertical LinearLayout holding
// a header (LoadingLayout) above the refreshable view. Pulling down while the view is at its top, past
// a threshold, and letting go calls the OnRefreshListener; onRefreshComplete() hides the header again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The header: the pull state, and the last update time below it. */
    public static class LoadingLayout extends TextView {
        private String state = "";
        private String updated = "";

        public LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }

        /** Sets the header's text colour. */
        public void setMHeaderText(int color) {
            setTextColor(color);
        }

        void setState(String state) {
            this.state = state;
            show();
        }

        void setUpdated(String time) {
            updated = time == null || time.equals("") ? "" : "最后更新: " + time;
            show();
        }

        private void show() {
            setText(updated.equals("") ? state : state + "\n" + updated);
        }
    }

    private final LoadingLayout header;
    private final View refreshableView;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener refreshListener;
    private boolean pullEnabled = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context);
        // Here the header only switches between GONE and VISIBLE; the library slides it in and out
        // by scrolling the layout, including after onRefreshComplete.
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract View createRefreshableView(Context context);

    /** True when the refreshable view shows its top, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public View getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getHeaderLayout() {
        return header;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header and calls the OnRefreshListener (what a completed pull does). */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setState("正在刷新...");
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullEnabled || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getY() - downY > touchSlop && isReadyForPull()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled || refreshing) {
            return false;
        }
        float distance = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && distance > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                if (pulling) {
                    header.setState(distance >= threshold ? "松开刷新" : "下拉刷新");
                    header.setVisibility(distance > 0 ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = pulling && distance >= threshold
                        && event.getActionMasked() == MotionEvent.ACTION_UP;
                pulling = false;
                if (release) {
                    setRefreshing();
                } else {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}

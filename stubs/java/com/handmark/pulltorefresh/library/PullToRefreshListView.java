// Stands in for Android-PullToRefresh's PullToRefreshListView: PullToRefreshAdapterViewBase around a
// plain ListView, with the header's last-update label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context) {
        ListView list = new ListView(context);
        // As in the library (list extras on), row 0 is the list's own header, so the app's rows
        // start at position 1 (MyMainFragment: setSelection(1), position - positionOffset).
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    @Override
    public ListView getRefreshableView() {
        return (ListView) super.getRefreshableView();
    }

    /** Sets the header's last-update label. */
    public void setUpdatedTime(String time) {
        getHeaderLayout().setUpdated(time);
    }
}

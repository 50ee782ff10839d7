/*
 * Moves the fragment's list to position 1 on a click; it reads listView directly, so that field
 * must be set before any click arrives.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

/** Click listener for the "scroll to top" floating button — sets the list selection to row 1. */
final class MainListScrollToTopClickListener implements View.OnClickListener {
    /** Owning fragment. */
    final MyMainFragment fragment;

    MainListScrollToTopClickListener(MyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.listView.setSelection(1);
    }
}

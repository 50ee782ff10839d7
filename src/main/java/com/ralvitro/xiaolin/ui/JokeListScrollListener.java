/*
 * Shows MyJokeListActivity's moreView once the list is scrolled past its first rows and hides it
 * near the top.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.AbsListView;

// ---------------------------------------------------------------------------
// JokeListScrollListener
// ---------------------------------------------------------------------------

final class JokeListScrollListener implements AbsListView.OnScrollListener {
	final MyJokeListActivity activity;

	JokeListScrollListener(MyJokeListActivity arg1) {
		super();
		this.activity = arg1;
	}

	public final void onScroll(AbsListView arg2, int arg3, int arg4, int arg5) {
		// arg3 is the first visible item position. Positions 0 to 3 hide the view and 4 or more
		// show it; for example, a first visible row of 5 shows it.
		if (arg3 <= 3) {
			this.activity.moreView.setVisibility(View.GONE);
			return;
		}
		this.activity.moreView.setVisibility(View.VISIBLE);
	}

	public final void onScrollStateChanged(AbsListView arg1, int arg2) {
	}
}

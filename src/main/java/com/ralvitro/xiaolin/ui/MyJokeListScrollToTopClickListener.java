/*
 * Scrolls the joke list back to its top row when the attached view is tapped.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

// ---------------------------------------------------------------------------
// MyJokeListScrollToTopClickListener
// ---------------------------------------------------------------------------

final class MyJokeListScrollToTopClickListener implements View.OnClickListener
{
	/**
	 * Activity whose listView is moved.
	 */
	final MyJokeListActivity activity;

	MyJokeListScrollToTopClickListener(MyJokeListActivity arg1)
    {
        super();
        this.activity = arg1;
    }

	public final void onClick(View arg3)
	{
		// Selects row 1, the same row PullRefreshListener returns to.
		this.activity.listView.setSelection(1);
	}
}

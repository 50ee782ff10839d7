/*
 * Sends the back button of MyJokeListActivity to exitEditOrFinish and holds nothing but a
 * reference to that activity.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

// ---------------------------------------------------------------------------
// MyJokeListBackClickListener
// ---------------------------------------------------------------------------

final class MyJokeListBackClickListener implements View.OnClickListener
{
	/**
	 * Set once in the constructor and never changed.
	 */
	final MyJokeListActivity activity;

	MyJokeListBackClickListener(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }


	public final void onClick(View arg2)
	{
		// Only calls exitEditOrFinish.
		this.activity.exitEditOrFinish();
	}

}

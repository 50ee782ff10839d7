/*
 * Removes the article at the reported position from MyJokeListActivity's list and passes the whole
 * list back to the adapter.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.adapter.PositionListener;

// ---------------------------------------------------------------------------
// JokeItemRemover
// ---------------------------------------------------------------------------

final class JokeItemRemover implements PositionListener
{
	final MyJokeListActivity activity;

	JokeItemRemover(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }


	public final void onPositionChanged(int arg6)
	{
		// The position must be a valid index, because List.remove throws otherwise.
		this.activity.allArticles.getArticles().remove(arg6);
		this.activity.adapter.setData(this.activity.allArticles);
	}

}

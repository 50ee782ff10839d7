package com.ralvitro.xiaolin.ui;

import android.view.View;

// ---------------------------------------------------------------------------
// ReloadClickListener
// ---------------------------------------------------------------------------

final class ReloadClickListener implements View.OnClickListener
{
	final MyJokeListActivity activity;

	ReloadClickListener(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }


	public final void onClick(View arg2)
	{
		// Only calls exitEditOrFinish; no data is reloaded here.
		this.activity.exitEditOrFinish();
	}

}

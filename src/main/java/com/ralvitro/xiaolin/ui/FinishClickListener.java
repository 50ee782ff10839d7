package com.ralvitro.xiaolin.ui;

import android.view.View;

// ---------------------------------------------------------------------------
// FinishClickListener -- 点击后关闭页面
// ---------------------------------------------------------------------------

final class FinishClickListener implements View.OnClickListener
{
	final MyCheckActivity activity;

	FinishClickListener(MyCheckActivity act)
	{
		super();
		this.activity = act;
	}

	/**
	 * Closes the owning MyCheckActivity whichever view was clicked.
	 */
	public final void onClick(View arg3)
	{
		this.activity.finish();
	}
}

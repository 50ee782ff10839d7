/*
 * Keeps the MyCheckActivity it was built with and finishes it on a click, so several views can
 * share one close action.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

// ---------------------------------------------------------------------------
// MyCheckFinishClickListener -- 点击后关闭页面
// ---------------------------------------------------------------------------

final class MyCheckFinishClickListener implements View.OnClickListener
{
	final MyCheckActivity activity;

	MyCheckFinishClickListener(MyCheckActivity act)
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

package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.myview.PullRefresh.RefreshListener;

// ---------------------------------------------------------------------------
// PullRefreshListener
// ---------------------------------------------------------------------------

final class PullRefreshListener implements RefreshListener
{
	final MyJokeListActivity activity;

	PullRefreshListener(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }


	/**
	 * No data is fetched here; it ends the loading state and selects row 1, as
	 * MyJokeListScrollToTopClickListener does.
	 */
	public final void onRefresh()
	{
		this.activity.finishListLoading();
		this.activity.listView.setSelection(1);
	}

}

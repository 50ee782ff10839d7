/*
 * Handles the reply to a load-more request for the user's joke list. A short JSON reply ends
 * paging and locks the list; a longer one is appended to the owning activity's articles. In both
 * cases the list's loading state is finished.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants.onCompleteLisener;

import org.json.JSONArray;

// ---------------------------------------------------------------------------
// MyJokeListLoadMoreCallback
// ---------------------------------------------------------------------------

final class MyJokeListLoadMoreCallback implements onCompleteLisener 
{
	/**
	 * The click listener that sent the request; its activity field reaches the list view and the
	 * loaded articles.
	 */
	final MyJokeListLoadMoreClickListener parent;

	MyJokeListLoadMoreCallback(MyJokeListLoadMoreClickListener loadMoreClickListener)
    {
        super();
        this.parent = loadMoreClickListener;
    }

	/**
	 * String replies are ignored; only the JSONArray callback acts on the list.
	 */
	@Override
	public void onComplete(String arg2) 
	{
		
	}

	@Override
	public void onCompleteJSONArray(JSONArray arg2) 
	{
		// JSON text of 8 characters or fewer counts as the end; for example "[]" is 2 long.
		// Loading then stops, and both load-more and pull-up are disabled.
		if (arg2.toString().length() <= 8)
		{
			parent.activity.finishListLoading();
			parent.activity.listView.setFooterText("已全部加载完毕");
			parent.activity.listView.setLoadMoreEnabled(false);
			parent.activity.listView.setPullUpEnabled(false);
			return;
		}
		// New rows are handed over first, and only then is loading finished for this page.
		parent.activity.onArticlesLoaded(arg2);
		parent.activity.finishListLoading();
	}
}

/*
 * Forwards a JSON array result to MyJokeListActivity.loadCollectedArticles, whereas
 * JokeListAppendCallback calls onArticlesLoaded. The string completion does nothing.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants.onCompleteLisener;

import org.json.JSONArray;

// ---------------------------------------------------------------------------
// JokeListLoadCallback
// ---------------------------------------------------------------------------

final class JokeListLoadCallback implements onCompleteLisener
{
	final MyJokeListActivity activity;

	JokeListLoadCallback(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }

	public final void onComplete(String arg1)
	{
	}


	public final void onCompleteJSONArray(JSONArray arg2)
	{
		this.activity.loadCollectedArticles(arg2);
	}

}

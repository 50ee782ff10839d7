/*
 * Forwards a JSON array of articles to MyJokeListActivity.onArticlesLoaded. The string completion
 * is empty, so a response delivered only as a string leaves the list unchanged.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants.onCompleteLisener;

import org.json.JSONArray;

// ---------------------------------------------------------------------------
// JokeListAppendCallback
// ---------------------------------------------------------------------------

final class JokeListAppendCallback implements onCompleteLisener
{
	final MyJokeListActivity activity;

	JokeListAppendCallback(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }

	public final void onComplete(String arg1)
	{
	}


	public final void onCompleteJSONArray(JSONArray arg2)
	{
		this.activity.onArticlesLoaded(arg2);
	}

}

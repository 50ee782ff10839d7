/*
 * Handles a tap on the joke list's load-more control. It moves the activity to its next page key
 * and takes the id of the last article already shown as the paging anchor. It then asks
 * AppConstants.getUserPublish for the current user's contributions, and MyJokeListLoadMoreCallback
 * receives the reply.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.global.GlobalApplication;

// ---------------------------------------------------------------------------
// MyJokeListLoadMoreClickListener
// ---------------------------------------------------------------------------

final class MyJokeListLoadMoreClickListener implements View.OnClickListener
{
	/**
	 * Activity whose page keys, article list and views this listener reads and updates.
	 */
	final MyJokeListActivity activity;

	MyJokeListLoadMoreClickListener(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }


	public final void onClick(View arg6)
	{
		// publishType is switched to loadMoreType before being sent.
		this.activity.pageKey = this.activity.nextPageKey;
		// momentId is the id of the last loaded article, or empty when none are loaded, and is
		// sent with the request.
		String momentId = "";
		// The null and size checks leave the anchor empty on an unloaded list instead of failing;
		// with three articles loaded, index 2 supplies the id.
		if ((this.activity.allArticles != null) && (this.activity.allArticles.getArticles().size() > 0))
			momentId = ((ArticleBean)this.activity.allArticles.getArticles().get(this.activity.allArticles.getArticles().size() - 1)).getId();
        // GlobalApplication.userInfo must already be set, because its user id is read here without
        // a check.
        AppConstants.getUserPublish(this.activity, momentId,
				this.activity.pageKey,
				GlobalApplication.userInfo.getUserId(), new MyJokeListLoadMoreCallback(this));
	}
}

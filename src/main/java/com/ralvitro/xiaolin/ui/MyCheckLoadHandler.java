/*
 * Handles the item list loaded for MyCheckActivity's review screen. With items, it parses the
 * array, shows the item at currentIndex, advances currentIndex and enables the options. With an
 * empty array, it hides the title, subtitle and cover, shows the tip dialog and disables the
 * options. On failure it stops the loading animation, logs the error, shows a network toast and
 * disables the options. Every path resets actionText to unselected with the no-selection colour.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleDetailBean;
import com.ralvitro.xiaolin.bean.PictureInfoBean;
import com.ralvitro.xiaolin.net.JsonResponseHandler;
import com.ralvitro.xiaolin.net.NewsJsonParser;

import org.json.JSONArray;

// ---------------------------------------------------------------------------
// MyCheckLoadHandler
// ---------------------------------------------------------------------------

final class MyCheckLoadHandler extends JsonResponseHandler
{
	final MyCheckActivity activity;

	MyCheckLoadHandler(MyCheckActivity arg1)
    {
        super();
        activity = arg1;
    }

	public final void onFailure(Throwable arg1, String arg2)
	{
		super.onFailure(arg1, arg2);
		arg1.printStackTrace();
		this.activity.loadingAnimation.stop();
		this.activity.actionText.setSelected(false);
		this.activity.actionText.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color_no));
		Toast.makeText(this.activity.context, "访问网络异常，请检查网络连接...", Toast.LENGTH_SHORT).show();
		MyCheckActivity.setOptionsClickable(this.activity, false);
	}

	public final void onSuccess(JSONArray arg5)
	{
		super.onSuccess(arg5);
		if (arg5.length() > 0)
		{
			this.activity.items = NewsJsonParser.parseArticleList(arg5);
			// currentIndex must be within the parsed list, and the item needs at least one picture
			// because getPicList().get(0) is read.
			this.activity.currentItem = ((ArticleDetailBean)this.activity.items.get(this.activity.currentIndex));
			MyCheckActivity.hideLoading(this.activity);
			this.activity.bindItem(this.activity.currentItem.getAuthor(), this.activity.currentItem.getDate(),
					(PictureInfoBean)this.activity.currentItem.getPicList().get(0));
			// Incremented after binding, so currentIndex names the next item to show.
			// MyCheckTabClickListener's advance tab reads it from there.
			this.activity.currentIndex += 1;
			// The item's title, not a numeric id, is kept as currentItemId.
			this.activity.currentItemId = this.activity.currentItem.getTitle();
			this.activity.actionText.setSelected(false);
			this.activity.actionText.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color_no));
			MyCheckActivity.setOptionsClickable(this.activity, true);
			return;
		}
		// An empty array ends the review. The item views are hidden and the options disabled, so
		// no reply can be sent for an item that is no longer shown.
		MyCheckActivity.markDataLoaded(this.activity);
		MyCheckActivity.hideLoading(this.activity);
		this.activity.actionText.setSelected(false);
		this.activity.actionText.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color_no));
		this.activity.titleText.setVisibility(View.GONE);
		this.activity.subtitleText.setVisibility(View.GONE);
		this.activity.coverImage.setVisibility(View.GONE);
		MyCheckActivity.showTipDialog(this.activity);
		MyCheckActivity.setOptionsClickable(this.activity, false);
	}
}

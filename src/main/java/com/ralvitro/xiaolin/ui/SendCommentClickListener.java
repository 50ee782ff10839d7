/*
 * Handles the send button on the article screen. It finds the current article view's comment list
 * and adapter, filters and validates the typed text, and resets the input box. It then adds the
 * comment to the visible list at once and submits it through CommentHelper. The input box is
 * cleared before validation, so a rejected comment is written back only in the illegal-character
 * case.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.CommentFilter;
import com.ralvitro.xiaolin.util.CommentHelper;
import com.ralvitro.xiaolin.view.MainFragmentView;

import java.util.HashMap;
import java.util.Map;

final class SendCommentClickListener implements View.OnClickListener {
	final ContentActivity activity;

	SendCommentClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onClick(View paramView) {
		String[] arrayOfString = null;
		// The article view is looked up from the pager adapter's cache, keyed by the article at
		// position. It is looked up only while mainView is null and is then reused on later
		// clicks.
		if (this.activity.mainView == null)
			this.activity.mainView = ((MainFragmentView) this.activity.pagerAdapter.itemCache
					.get(this.activity.articles.get(this.activity.position)));
		this.activity.articleList = this.activity.mainView.getCommentList();
		this.activity.helper = this.activity.mainView.getAdapter();
		// Without an adapter or a list there is nowhere to show the comment, so the click is
		// ignored and the typed text stays in the box.
		if ((this.activity.helper == null) || (this.activity.articleList == null))
			return;
		String typedText = this.activity.commentEditText.getText().toString();
		// getInstance is called first, with its result unused, before the static filter values are
		// read.
		TextFilterHelper.getInstance(this.activity);
		String comment = CommentFilter.filter(typedText,
				TextFilterHelper.getFilterValues());
		this.activity.commentEditText.setText("");
		this.activity.commentEditText.clearFocus();
		Drawable localDrawable = this.activity.getResources().getDrawable(
				R.drawable.ic_comment_edit_tv);
		localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(),
				localDrawable.getMinimumHeight());
		this.activity.commentEditText
				.setCompoundDrawables(localDrawable, null, null, null);
		this.activity.commentEditText.setHint("天下笑话出笑林，支持笑林寺！");
		((InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.activity.commentEditText.getWindowToken(), 0);
		// A comment that is empty after trimming is refused with a toast; by this point the input
		// box has already been cleared.
		if ((comment.trim().equals("")) || (comment == null)) {
			Toast.makeText(this.activity.getApplicationContext(), "请输入文字信息",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// When the first entry's userComments is the placeholder "沙发...", the whole list is
		// cleared so the new comment replaces it.
		if ((this.activity.articleList.size() > 0)
				&& (((Map) this.activity.articleList.get(0)).get("userComments")
						.equals("沙发..."))) {
			this.activity.articleList.clear();
		}
		// Any of ^, newline, <, > or backslash rejects the comment, and the filtered text is put
		// back in the box for editing.
		arrayOfString = new String[] { "^", "\n", "<", ">", "\\" };
		for (int i = 0; i < arrayOfString.length; ++i) {
			if (comment.indexOf(arrayOfString[i]) == -1) {
				continue;
			}
			Toast.makeText(this.activity.getApplicationContext(), "你输入的有非法字符，请更正后重试",
					Toast.LENGTH_SHORT).show();
			this.activity.commentEditText.clearComposingText();
			this.activity.commentEditText.setText(comment);
			return;
		}

		String userName = "笑林寺网友";
		HashMap localHashMap = new HashMap();
		// When userInfo is null, the comment is shown and sent under the fixed default name with
		// an empty user id.
		if (GlobalApplication.userInfo != null)
			userName = GlobalApplication.userInfo.getName();
		localHashMap.put("users", userName);
		localHashMap.put("userComments", comment);
		// The comment is appended and the adapter refreshed before submission, so it appears in
		// the list straight away.
		this.activity.articleList.add(localHashMap);
		this.activity.helper.setItems(this.activity.articleList);

		String userId = "";
		if (GlobalApplication.userInfo != null) {
			userName = GlobalApplication.userInfo.getName();
			userId = GlobalApplication.userInfo.getUrl();
		}

		// The name and id of the article at currentPosition identify which article the submitted
		// comment belongs to.
		CommentHelper.submitComment(
				this.activity, // 上下文
				((ArticleBean) this.activity.articles.get(this.activity.currentPosition))
						.getName(),
				((ArticleBean) this.activity.articles.get(this.activity.currentPosition))
						.getId(),
				userId, // 用户ID
				userName, // 用户名
				comment); // 文字内容
	}
}

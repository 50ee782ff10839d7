/*
 * One click listener per MyCheckActivity control, chosen by tabIndex: 0 and 1 are the two reply
 * options and 2 advances to the next item. Every case first disables the options through
 * setOptionsClickable. An option click highlights its button, shows an anchored toast and sends
 * the index through requestReply, and MyCheckStateHandler resets the buttons when that reply
 * succeeds. Advancing binds items[currentIndex] and increments currentIndex, the same steps
 * MyCheckLoadHandler takes for the first item.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleDetailBean;
import com.ralvitro.xiaolin.bean.PictureInfoBean;
import com.ralvitro.xiaolin.view.ToastHelper;

// ---------------------------------------------------------------------------
// MyCheckTabClickListener
// ---------------------------------------------------------------------------

final class MyCheckTabClickListener implements View.OnClickListener {
	final MyCheckActivity activity;
	/**
	 * Fixed at construction. Any value other than 0, 1 or 2 makes clicks do nothing.
	 */
	private int tabIndex;

	public MyCheckTabClickListener(MyCheckActivity act, int i) {
		this.activity = act;
		this.tabIndex = i;
	}

	public final void onClick(View arg4) {
		switch (this.tabIndex) {
		default: {
			return;
		}
		case 0: {

			MyCheckActivity.setOptionsClickable(activity, false);
            this.activity.optionOne.setSelected(true);
            // mycheck_text_color always accompanies setSelected(true); the handlers pair mycheck_text_color_no with
            // setSelected(false).
            this.activity.optionOne.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color));
            ToastHelper.showAnchoredToast(this.activity.optionOne, this.activity);
            // The reply sent is the tab index as text, for example "0" for the first option.
            this.activity.requestReply(String.valueOf(this.tabIndex));
            return;
		}
		case 1: {

			MyCheckActivity.setOptionsClickable(activity, false);
            this.activity.optionTwo.setSelected(true);
            this.activity.optionTwo.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color));
            ToastHelper.showAnchoredToast(this.activity.optionTwo, this.activity);
            this.activity.requestReply(String.valueOf(this.tabIndex));
            return;
		}
		case 2: {

			MyCheckActivity.setOptionsClickable(activity, false);
			// Once dataLoaded is set, no further items are bound; the tip dialog is shown and the
			// options stay disabled.
			if (this.activity.dataLoaded)
			{
				MyCheckActivity.showTipDialog(this.activity);
				return;
			}
			this.activity.actionText.setSelected(true);
			this.activity.actionText.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color));
			// Example: with 3 items and currentIndex 1, item 1 is bound and currentIndex becomes
			// 2. At currentIndex 3, showLatestItem runs instead.
			if (this.activity.currentIndex < this.activity.items.size())
			{
				this.activity.currentItem = ((ArticleDetailBean)this.activity.items.get(this.activity.currentIndex));
				this.activity.currentItemId = this.activity.currentItem.getTitle();
				this.activity.bindItem(this.activity.currentItem.getAuthor(), this.activity.currentItem.getDate(),
						(PictureInfoBean)this.activity.currentItem.getPicList().get(0));
				this.activity.currentIndex += 1;
				// The options are re-enabled only when a new item has been bound.
				MyCheckActivity.setOptionsClickable(this.activity, true);
				return;
			}
			if (this.activity.currentIndex == this.activity.items.size())
			{
				this.activity.showLatestItem();
				return;
			}
			// A currentIndex above items.size() falls through to here and leaves the options
			// disabled.
			break;
		}
		}
	}
}

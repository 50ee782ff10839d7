/*
 * Tracks paging in ContentActivity's ViewPager. onPageSelected records the new position and looks
 * up the cached MainFragmentView for that article. onPageScrollStateChanged detects a swipe
 * attempted past the first or last article and shows a toast.
 */
package com.ralvitro.xiaolin.ui;

import android.support.v4.view.ViewPager;

import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.view.MainFragmentView;

// ---------------------------------------------------------------------------
// PageChangeListener -- 页面切换监听器
// ---------------------------------------------------------------------------

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final ContentActivity activity;

	PageChangeListener(ContentActivity act)
	{
		super();
		this.activity = act;
	}

	@Override
	public final void onPageScrollStateChanged(int arg7)
	{
		// Each scroll state (0 idle, 1 dragging, 2 settling) is appended to emptyText. A drag that
		// returns to idle without settling turns "" into "1" and then "10".
		this.activity.emptyText = new StringBuilder(
				String.valueOf(this.activity.emptyText)).append(arg7).toString();
		// A "10" sequence at position 0 or at the last position means the drag bounced off an
		// edge.
		if ((this.activity.currentPosition == 0) && (this.activity.emptyText.equals("10")))
		{
			AppUtils.showToast(this.activity, "当前是第一篇文章");
			this.activity.emptyText = "";
		}
		if ((this.activity.currentPosition == -1 + this.activity.articles.size()) && (this.activity.emptyText.equals("10")))
		{
			AppUtils.showToast(this.activity, "已经是最后一篇文章");
			this.activity.emptyText = "";
		}
		// Completed sequences, including full page changes such as "120" or "20", are cleared so
		// that the next gesture starts from an empty string.
		if ((this.activity.emptyText.equals("10")) || (this.activity.emptyText.equals("120")) || (this.activity.emptyText.equals("121")) || (this.activity.emptyText.equals("20")) || (this.activity.emptyText.equals("21")))
			this.activity.emptyText = "";
	}

	@Override
	public final void onPageScrolled(int pos, float offset, int offsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int pos)
	{
		// itemCache is keyed by the article object itself, not by its position.
		this.activity.mainView = (MainFragmentView)this.activity.pagerAdapter.itemCache.get(this.activity.articles.get(pos));
		this.activity.currentPosition = pos;
	}
}

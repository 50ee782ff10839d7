/*
 * Serves a fixed list of pre-built page views to a ViewPager. Each page's key object is the view
 * itself, so adding, removing and matching pages all rely on that view's identity.
 */
package com.ralvitro.xiaolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * getCount is the size of views. The pageData list is kept but no method here reads it.
 */
public final class ImagePagerAdapter extends PagerAdapter {
	private ArrayList views;
	private ArrayList pageData;

	public ImagePagerAdapter(ArrayList views, ArrayList pageData) {
		this.views = views;
		this.pageData = pageData;
	}

	/**
	 * Takes the view out of the list by position, not from the passed object. views must not
	 * change between instantiateItem and destroyItem.
	 */
	public final void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView).removeView((View) this.views.get(paramInt));
	}

	public final int getCount() {
		return this.views.size();
	}

	/**
	 * Adds the view at this position to the pager and returns that same view as the page key.
	 */
	public final Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView((View) this.views.get(paramInt));
		return this.views.get(paramInt);
	}

	/**
	 * This identity test holds because instantiateItem used the view itself as its key.
	 */
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}

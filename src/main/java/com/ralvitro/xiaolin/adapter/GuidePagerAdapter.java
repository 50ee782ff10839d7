/*
 * Backs a ViewPager with a fixed list of prebuilt page views: instantiateItem adds the view at the
 * position to the container and returns that view as the page key, and isViewFromObject matches
 * keys by identity. Titles are looked up by the same index, so the titles list needs at least as
 * many entries as views.
 */
package com.ralvitro.xiaolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the first-launch guide (GudieActivity): one ready-made view per page, with a title each.
 */
public final class GuidePagerAdapter extends PagerAdapter {
	private final ArrayList<View> views;
	private final ArrayList<String> titles;

	public GuidePagerAdapter(ArrayList<View> views, ArrayList<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = views.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// A view can have only one parent, so removing it here lets instantiateItem add the same
		// view again later.
		container.removeView(views.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}

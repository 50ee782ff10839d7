/*
 * The contract a pager indicator implements: it binds to one pager, moves it, and forwards the
 * pager's events to one further listener.
 */
package com.ralvitro.xiaolin.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current. It takes the pager's page-change
 * listener slot, so other listeners are set on the indicator, which passes the events on.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager viewPager);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}

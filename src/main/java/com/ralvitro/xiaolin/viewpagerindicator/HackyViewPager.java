/*
 * A ViewPager whose interception swallows the IllegalArgumentException that a multi-pointer
 * gesture on a zoomable page can raise.
 */
package com.ralvitro.xiaolin.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a pinch on a page can end with a pointer index the pager no longer
 * knows, and ViewPager then throws IllegalArgumentException while intercepting; that gesture is
 * simply not intercepted.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}

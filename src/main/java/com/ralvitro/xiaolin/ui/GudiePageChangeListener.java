/*
 * Tracks which guide page is showing, moves the focused indicator dot to it, and sets the
 * activity's ready flag that GudieClickListener and GudieHandler both check. Only the third page
 * (index 2) sets ready and schedules the automatic move to WelcomeActivity.
 */
package com.ralvitro.xiaolin.ui;

import android.support.v4.view.ViewPager;

import com.ralvitro.xiaolin.R;

public final class GudiePageChangeListener implements
		ViewPager.OnPageChangeListener {
	final GudieActivity activity;

	public GudiePageChangeListener(GudieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		switch (paramInt) {
		default:
			return;
		case 0:
			// Clearing ready here disarms a message already queued from page 2, because
			// GudieHandler checks the flag when the message fires.
			activity.ready = false;
			activity.dot1.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_page_indicator_focused));
			activity.dot2.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_page_indicator));
			return;
		case 1:
			activity.ready = false;
			activity.dot2.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_page_indicator_focused));
			activity.dot1.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_page_indicator));
			activity.dot3.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_page_indicator));
			return;
		case 2:
			activity.ready = true;
			activity.dot3.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_page_indicator_focused));
			activity.dot2.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_page_indicator));
			// After 3000 ms, message 1 reaches GudieHandler and opens WelcomeActivity if ready
			// still holds. Each visit to page 2 queues another message, but the first one to fire
			// clears the flag.
			activity.handler.sendEmptyMessageDelayed(1, 3000L);
			return;
		}
	}
}

/*
 * Draws one circle per adapter page, with the selected page drawn filled and the others drawn as
 * outlines. Binding with setViewPager puts the indicator in the pager's single page-change
 * listener slot. The indicator keeps currentPage in step from onPageSelected and passes every
 * event on to the listener set on it. Size and layout come from one radius: each dot is 2r wide
 * and dots are r apart, so onMeasure and onDraw must agree on that geometry. Scroll offsets are
 * only passed on, so the filled dot jumps at selection and does not slide.
 */
package com.ralvitro.xiaolin.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the pager, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Three density-independent pixels, converted to pixels once when the view is built. The dot
	 * size, the gap and the stroke width all derive from it.
	 */
	private final float radius;
	/**
	 * Null until setViewPager is called. While it is null, pageCount is 0 and nothing is drawn.
	 */
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.GRAY);
		strokePaint.setStrokeWidth(radius / 3);
	}

	@Override
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces any listener already on the pager. Callers must set their own listener on
		// the indicator, which forwards to it.
		viewPager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		// The page count may have changed the width, so a new measure is requested as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			// Calling this before setViewPager is an error, not a silent no-op.
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		// currentPage is set directly as well, because onPageSelected may not be called back when
		// the pager is already on that item.
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		listener = pageChangeListener;
	}

	private int pageCount() {
		// A pager without an adapter counts as zero pages, so the view measures to padding plus
		// one pixel and draws nothing.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		// Width is count diameters plus count-1 gaps of one radius, and the +1 covers the
		// truncation to int. With 3 pages at density 2 (r = 6), that is 36 + 12 + 1 = 49 pixels
		// plus padding.
		int wanted = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(0, count - 1) * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float step = 3 * radius;
		float rowWidth = count * 2 * radius + (count - 1) * radius;
		// The row is centred in the width between the paddings, and the extra radius moves from
		// the row's left edge to the first dot's centre.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
		float cy = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			// If currentPage is outside 0..count-1, every dot is drawn as an outline.
			canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}
}

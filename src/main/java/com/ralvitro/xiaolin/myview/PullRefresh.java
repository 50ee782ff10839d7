/*
 * Groups J_DropDownListView with the two refresh listener types. The list keeps two busy flags,
 * refreshing and loadingMore, that block a second drop-down or load-more until the screen calls
 * the matching complete method; the header and footer text show those states. A pull-down is
 * detected in onTouchEvent, and a load-more comes from a footer tap or from onScroll when
 * auto-load is on. Both screens' method names write the same fields, so setters from one set
 * overwrite those from the other.
 */
package com.ralvitro.xiaolin.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The drop-down list of the "my" list screens ({@link J_DropDownListView}) and its listeners. The
 * two screens name the same operations differently; both names are offered.
 */
public final class PullRefresh {

	private PullRefresh() {
	}

	/** Called when the list is pulled down (MyJokeListActivity's name). */
	public interface RefreshListener {
		void onRefresh();
	}

	/** Called when the list is pulled down (SelfDataActivity's name). */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * A ListView with a header row that shows "pull to refresh" / "loading" and a footer row that
	 * loads the next page: a tap on it (or reaching it, with auto-load on) calls the bottom
	 * listener. Item clicks report positions in the adapter's rows; the header and footer rows are
	 * not items.
	 */
	public static class J_DropDownListView extends ListView {
		private static final String TEXT_PULL = "下拉刷新";
		private static final String TEXT_LOADING = "正在加载...";
		private static final String TEXT_MORE = "加载更多";

		private final TextView header;
		private final TextView footer;
		private Runnable dropDownListener;
		private View.OnClickListener bottomListener;
		private OnScrollListener appScrollListener;
		private boolean footerShown;
		/**
		 * Written by setAutoLoadOnBottom, setPullUpEnabled and setPullRefreshEnabled alike.
		 */
		private boolean autoLoad;
		private boolean refreshing;
		private boolean loadingMore;
		/**
		 * -1 means the touch did not start with the top row showing, so releasing it cannot
		 * trigger a drop-down.
		 */
		private float downY = -1;

		public J_DropDownListView(Context context) {
			this(context, null);
		}

		public J_DropDownListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			// 12 dp converted to pixels; for example a density of 2 gives 24 px.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			header = new TextView(context);
			header.setGravity(Gravity.CENTER);
			header.setPadding(pad, pad, pad, pad);
			header.setText(TEXT_PULL);
			// Added in the constructor, so always before setAdapter; passing false means the
			// header row is not selectable as an item.
			addHeaderView(header, null, false);
			footer = new TextView(context);
			footer.setGravity(Gravity.CENTER);
			footer.setPadding(pad, pad, pad, pad);
			footer.setText(TEXT_MORE);
			// Hidden, with footerShown false, so loadMore does nothing until
			// setFooterVisible(true) is called.
			footer.setVisibility(View.GONE);
			footer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMore();
				}
			});
			addFooterView(footer, null, false);
			// The list keeps this listener for itself; the overridden setOnScrollListener only
			// stores the screen's listener, which is forwarded to from here.
			super.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (appScrollListener != null) {
						appScrollListener.onScrollStateChanged(view, scrollState);
					}
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
					// This needs at least one data row and the last row in view. Example: 10 rows
					// plus header and footer make total 12; with first 5 and visible 7 this calls
					// loadMore, and the loadingMore flag stops it from repeating on later scroll
					// events.
					if (autoLoad && footerShown && total > getHeaderViewsCount() + getFooterViewsCount()
							&& first + visible >= total) {
						loadMore();
					}
					if (appScrollListener != null) {
						appScrollListener.onScroll(view, first, visible, total);
					}
				}
			});
		}

		/** The footer row (for a tap on "load more"). */
		public final TextView getFooterView() {
			return footer;
		}

		/** The header row. */
		public final TextView getHeaderRow() {
			return header;
		}

		/** The first data shown ends the loading header of showLoadingHeader. */
		@Override
		public void setAdapter(android.widget.ListAdapter adapter) {
			super.setAdapter(adapter);
			// Setting an adapter clears the refreshing flag and restores the pull text.
			onDropDownComplete();
		}

		@Override
		public void setOnScrollListener(OnScrollListener l) {
			appScrollListener = l;
		}

		@Override
		public void setOnItemClickListener(final OnItemClickListener l) {
			if (l == null) {
				super.setOnItemClickListener(null);
				return;
			}
			super.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 1, the first row after the header, becomes row 0. With headers or
					// footers, getAdapter() returns the wrapping HeaderViewListAdapter, whose
					// count includes both, so 10 rows give a count of 12 and require row < 10; the
					// footer counts even while hidden.
					int row = position - getHeaderViewsCount();
					if (row >= 0 && getAdapter() != null
							&& row < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
						// The position is shifted, but the id is passed through unchanged.
						l.onItemClick(parent, view, row, id);
					}
				}
			});
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// The finger must move down more than twice the header height, for example 97 px
				// or more for a 48 px header, and the top row must still be showing.
				if (downY >= 0 && ev.getY() - downY > 2 * header.getHeight()
						&& getFirstVisiblePosition() == 0) {
					dropDown();
				}
				downY = -1;
				break;
			default:
				break;
			}
			// Always passed on, so normal scrolling and clicks continue.
			return super.onTouchEvent(ev);
		}

		/** Shows the header as loading and calls the drop-down listener. */
		public final void dropDown() {
			// Ignored while a refresh runs, until onDropDownComplete or setAdapter clears the
			// flag.
			if (refreshing || dropDownListener == null) {
				return;
			}
			refreshing = true;
			header.setText(TEXT_LOADING);
			dropDownListener.run();
		}

		/** Calls the bottom listener unless a load is running or there is nothing more to load. */
		public final void loadMore() {
			// Ignored while loading, until onBottomComplete or loadMoreComplete clears the flag.
			if (loadingMore || !footerShown || bottomListener == null) {
				return;
			}
			loadingMore = true;
			footer.setText(TEXT_LOADING);
			bottomListener.onClick(footer);
		}

		// MyJokeListActivity's names

		public final void setOnDropDownListener(final RefreshListener l) {
			// Wrapped in a Runnable so that both listener types share one field; the last setter
			// called wins.
			dropDownListener = l == null ? null : new Runnable() {
				@Override
				public void run() {
					l.onRefresh();
				}
			};
		}

		public final void showLoadingHeader() {
			header.setText(TEXT_LOADING);
			// Scrolls back to the header row so the loading text shows; it does not set the
			// refreshing flag.
			setSelection(0);
		}

		public final void onDropDownComplete() {
			refreshing = false;
			header.setText(TEXT_PULL);
		}

		public final void setOnBottomStyle(boolean on) {
			setFooterVisible(on);
		}

		public final void setAutoLoadOnBottom(boolean on) {
			autoLoad = on;
		}

		public final void setOnBottomListener(View.OnClickListener l) {
			bottomListener = l;
		}

		public final void onBottomComplete() {
			loadingMore = false;
			footer.setText(TEXT_MORE);
		}

		/**
		 * Writes autoLoad, the same flag setAutoLoadOnBottom writes.
		 */
		public final void setPullUpEnabled(boolean on) {
			autoLoad = on;
		}

		// SelfDataActivity's names

		public final void setRefreshListener(final OnRefreshListener l) {
			dropDownListener = l == null ? null : new Runnable() {
				@Override
				public void run() {
					l.onRefresh();
				}
			};
		}

		public final void showHeader() {
			showLoadingHeader();
		}

		/**
		 * Writes autoLoad, the flag that controls auto-loading at the bottom; the pull-down stays
		 * as it is.
		 */
		public final void setPullRefreshEnabled(boolean on) {
			autoLoad = on;
		}

		public final void setLoadMoreListener(View.OnClickListener l) {
			bottomListener = l;
		}

		public final void refreshComplete() {
			onDropDownComplete();
		}

		public final void loadMoreComplete() {
			onBottomComplete();
		}

		// both

		public final void setFooterText(String text) {
			// loadMore and onBottomComplete later replace this text with their own.
			footer.setText(text);
		}

		/** Shows or hides the "load more" row. */
		public final void setLoadMoreEnabled(boolean on) {
			setFooterVisible(on);
		}

		public final void setFooterVisible(boolean visible) {
			// Hiding the footer also makes loadMore ignore taps and auto-load; the row still
			// counts in the adapter.
			footerShown = visible;
			footer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}

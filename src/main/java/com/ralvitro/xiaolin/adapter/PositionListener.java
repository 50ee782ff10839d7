/*
 * Position callback; ArticleListAdapter hands its listener to ArticleItemHolder.bindData.
 */
package com.ralvitro.xiaolin.adapter;

public interface PositionListener {
	void onPositionChanged(int newPosition);
}

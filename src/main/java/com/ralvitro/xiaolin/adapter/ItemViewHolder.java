/*
 * Keeps the child views of one MapListAdapter row. They are looked up once when the row is
 * inflated and taken from the view tag when it is reused.
 */
package com.ralvitro.xiaolin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Item视图维护类，主要用来代替findViewById以提高效率
 */
final class ItemViewHolder {
	
	final MapListAdapter adapter;

    ItemViewHolder(MapListAdapter adapter) {
		this.adapter=adapter;
	}

	// 内容布局
    LinearLayout contentLayout;
    // 用户名视图
    TextView userView;
    // 用户评论视图
    TextView commentView;
    // 数字索引视图
    TextView indexView;
    ImageView emptyIcon;
    View divider;
}

package com.ralvitro.xiaolin.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: 文章视图控件容器
 */
public final class ListItemViews {
	public TextView titleView;
	public ImageView thumbnail;
	public TextView nameView;
	public ImageView iconView;
	public TextView timeView;
	public TextView commentView;
	public TextView contentView;
	/**
	 * Public fields start null and are filled by whoever binds the item view.
	 */
	public String tag;
	/** The row's picture flag ("1" for a GIF); set when the row is bound. */
	public String imageFlag;
}

/*
 * Handles the delete button of MyJokeListActivity: it deletes the selected articles when the
 * shared count is positive, and otherwise shows the notify_check_article string.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;

// ---------------------------------------------------------------------------
// MyJokeListDeleteClickListener -- 删除按钮点击监听器
// ---------------------------------------------------------------------------

final class MyJokeListDeleteClickListener implements View.OnClickListener
{
	final MyJokeListActivity activity;

	MyJokeListDeleteClickListener(MyJokeListActivity act)
	{
		super();
		this.activity = act;
	}

	public final void onClick(View arg3)
	{
		// selectedCount is static, shared by every MyJokeListActivity. With nothing selected only
		// a toast appears.
		if (MyJokeListActivity.selectedCount > 0)
		{
			// The deletion is left entirely to deleteSelectedArticles; this listener changes no
			// state itself.
			this.activity.deleteSelectedArticles();
			return;
		}
		Toast.makeText(this.activity,
				this.activity.getResources().getString(R.string.notify_check_article), Toast.LENGTH_SHORT)
				.show();
	}
}

/*
 * A clickable text span that opens ContributeActivity from MyJokeListActivity and then finishes
 * the list activity, so the list is not left on the back stack once the user moves on to
 * contributing.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

// ---------------------------------------------------------------------------
// ContributeSpan -- 投稿点击Span
// ---------------------------------------------------------------------------

final class ContributeSpan extends ClickableSpan
{
	final MyJokeListActivity activity;

	ContributeSpan(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }


	public final void onClick(View arg3)
	{
		Class cls = com.ralvitro.xiaolin.ui.ContributeActivity.class;
		Intent intent = new Intent(this.activity, cls);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}

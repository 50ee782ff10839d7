/*
 * Reports a delete request's outcome to the user. The string completion shows a success toast only
 * when the response is exactly "1" and a failure toast for any other value.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants.onCompleteLisener;

import org.json.JSONArray;

// ---------------------------------------------------------------------------
// DeleteResultCallback
// ---------------------------------------------------------------------------

final class DeleteResultCallback implements onCompleteLisener
{
	final MyJokeListActivity activity;

	DeleteResultCallback(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }


	public final void onComplete(String arg2)
	{
		if (arg2.equals("1"))
		{
			Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this.activity, "删除失败！", Toast.LENGTH_SHORT).show();
	}


	/**
	 * The JSON-array completion is ignored, so only the string path reports a result.
	 */
	public final void onCompleteJSONArray(JSONArray arg1)
	{
	}
}

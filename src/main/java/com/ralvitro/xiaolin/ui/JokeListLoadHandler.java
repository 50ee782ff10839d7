/*
 * Handles the network response for MyJokeListActivity's joke list. On success the JSON array goes
 * to onArticlesLoaded before the base handler runs. On failure a toast chosen by the failure
 * message is shown before the base onFailure.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONArray;

// ---------------------------------------------------------------------------
// JokeListLoadHandler
// ---------------------------------------------------------------------------

final class JokeListLoadHandler extends JsonResponseHandler {
	final MyJokeListActivity activity;

	JokeListLoadHandler(MyJokeListActivity arg1)
    {
        super();
        activity = arg1;
    }

	/**
	 * The toast is shown before super.onFailure on both paths; networkErrorMessage picks the connection
	 * message.
	 */
	public final void onFailure(Throwable arg1, String arg2) {
		// equals is called on the constant, so a null message takes the data-request branch
		// instead of throwing.
		if (GlobalApplication.networkErrorMessage.equals(arg2)) {
			Toast.makeText(activity, R.string.connection_failed,
					Toast.LENGTH_SHORT).show();
			super.onFailure(arg1, arg2);
			return;
		} else {
			Toast.makeText(activity, R.string.data_request_failed,
					Toast.LENGTH_SHORT).show();
			super.onFailure(arg1, arg2);
			return;
		}
	}

	public final void onSuccess(JSONArray arg2) {
		activity.onArticlesLoaded(arg2);
		super.onSuccess(arg2);
	}
}

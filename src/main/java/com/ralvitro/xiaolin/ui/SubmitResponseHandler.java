/*
 * Turns the submit reply into a message for the activity's delayHandler. The what field is the
 * integer parsed from the reply's "state" entry, or 0 after a network failure or when the state is
 * missing.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Message;

import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitResponseHandler extends JsonResponseHandler {

	SubmitResponseHandler(SubmitContributeTask submitcontributetask) {
		task = submitcontributetask;
	}

	public final void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		throwable.printStackTrace();
		Message message = new Message();
		message.what = 0;
		task.activity.delayHandler.sendMessage(message);
	}

	public final void onSuccess(JSONObject jsonobject) {
		super.onSuccess(jsonobject);
		try {
			// The raw state string is stored in pendingId before it is parsed.
			task.activity.pendingId = jsonobject.getString("state");
			int i = Integer.parseInt(task.activity.pendingId);
			Message message = new Message();
			// For example, a reply {"state":"1"} sends what 1, which SubmitResultHandler treats as
			// success.
			message.what = i;
			task.activity.delayHandler.sendMessage(message);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Message message1 = new Message();
			message1.what = 0;
			task.activity.delayHandler.sendMessage(message1);
		}
	}

	final SubmitContributeTask task;
}

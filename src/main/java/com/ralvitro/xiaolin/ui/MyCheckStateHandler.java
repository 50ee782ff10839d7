/*
 * Handles the server's answer to a reply sent from MyCheckActivity. When the returned state is
 * "1", both option buttons are unselected and recoloured and the next item is shown. Failures are
 * only logged.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

// ---------------------------------------------------------------------------
// MyCheckStateHandler
// ---------------------------------------------------------------------------

final class MyCheckStateHandler extends JsonResponseHandler
{
	final MyCheckActivity activity;

	MyCheckStateHandler(MyCheckActivity arg1)
    {
        super();
        activity = arg1;
    }

	public final void onFailure(Throwable arg1, String arg2)
	{
		super.onFailure(arg1, arg2);
		// Nothing is reset on failure. The options stay selected and, because
		// MyCheckTabClickListener disabled them before sending, also stay unclickable.
		arg1.printStackTrace();
	}

	/**
	 * Only state "1" resets both options and calls showNextItem; any other state leaves them
	 * highlighted. A missing state key is logged and ignored.
	 */
	public final void onSuccess(JSONObject arg3)
	{
		super.onSuccess(arg3);
		try {
			if (arg3.getString("state").equals("1"))
			{
				this.activity.optionOne.setSelected(false);
				this.activity.optionOne.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color_no));
				this.activity.optionTwo.setSelected(false);
				this.activity.optionTwo.setTextColor(activity.getResources().getColor(R.color.mycheck_text_color_no));
				MyCheckActivity.showNextItem(this.activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

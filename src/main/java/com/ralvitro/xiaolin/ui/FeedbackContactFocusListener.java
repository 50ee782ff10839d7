/*
 * When the contact field gains focus, this listener clears the field's hint and toggles the soft
 * keyboard. Losing focus changes nothing; FeedbackSubmitListener puts the hint back after a
 * submit.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FeedbackContactFocusListener implements View.OnFocusChangeListener {

	final FeedbackActivity activity;

	FeedbackContactFocusListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocused) {
		if (hasFocused) {
			activity.contactEdit.setHint("");
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}

/*
 * Handles the left button of ResultDialog: after dismissing, it branches on the dialog's source,
 * and every path ends by finishing the dialog's activity.
 */
package com.ralvitro.xiaolin.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.ContributeActivity;

final class LeftButtonListener implements View.OnClickListener {

	final ResultDialog dialog;

	LeftButtonListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		// The upload-failed, upload-success and exit-anonymous sources open ContributeActivity
		// before the current activity finishes; unmatched sources only finish.
		if (dialog.source.equals("MyCheckActivity")) {
			intent.setClass(dialog.activity, ContributeActivity.class);
			dialog.activity.startActivity(intent);
		}
		else if (dialog.source.equals(GlobalApplication.uploadSuccessSource)) {
			intent.setClass(dialog.activity, ContributeActivity.class);
			dialog.activity.startActivity(intent);
		}
		else if (dialog.source.equals(GlobalApplication.exitAnonymousSource)) {
			intent.setClass(dialog.activity, ContributeActivity.class);
			dialog.activity.startActivity(intent);
		}
		else if (dialog.source.equals(GlobalApplication.addGroupFailedSource)) {
			// Group-failure sources return RESULT_OK with an empty intent to whoever started this
			// activity for a result.
			dialog.activity.setResult(Activity.RESULT_OK, intent);
		}
		else if (dialog.source.equals(GlobalApplication.appendToGroupFailedSource)) {
			dialog.activity.setResult(Activity.RESULT_OK, intent);
		}
		dialog.activity.finish();
	}

}

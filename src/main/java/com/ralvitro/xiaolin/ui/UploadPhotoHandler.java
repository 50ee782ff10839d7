/*
 * Resumes submission after a photo upload. On what 1, an empty extraText counts as failure: a
 * toast is shown, the dialog is dismissed and submit is re-enabled. A non-empty extraText calls
 * submitContribution.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralvitro.xiaolin.util.AppUtils;

final class UploadPhotoHandler extends Handler {

	UploadPhotoHandler(ContributeActivity contributeactivity) {
		activity = contributeactivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Messages with any other what value are ignored.
		if (message.what == 1)
			if (TextUtils.isEmpty(activity.extraText)) {
				AppUtils.showToast(activity, "上传图片失败，请稍后重试");
				if (activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				activity.submitView.setClickable(true);
			} else {
				activity.submitContribution();
			}
	}

	final ContributeActivity activity;
}

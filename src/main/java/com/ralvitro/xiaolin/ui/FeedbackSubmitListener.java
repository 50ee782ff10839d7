/*
 * Handles the feedback submit click. It reads the content and contact fields, composes the note,
 * and resets both fields to empty with their hints. It then either warns that no text was entered,
 * or filters the contact text and calls the activity's submit().
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.util.WordFilter;

import java.util.Vector;

final class FeedbackSubmitListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.content = activity.contentEdit.getText().toString();
		activity.contact = activity.contactEdit.getText().toString();
		// The contact is prefixed with five spaces so it stays apart from the content in the note.
		activity.note = FeedbackActivity.replaceNewlines(activity.content) + FeedbackActivity.replaceNewlines("     " + activity.contact);
		activity.note.trim();
		// The fields are cleared before the content check, so they end up empty whether or not the
		// feedback is sent.
		activity.contentEdit.setText("");// 清空
		activity.contentEdit.clearFocus();
		activity.contentEdit.setHint(activity.getString(R.string.content_hint));
		activity.contactEdit.setText("");// 清空
		activity.contactEdit.clearFocus();
		activity.contactEdit.setHint(activity.getString(R.string.contact_hint));
		if (activity.content.trim().equals("") || activity.content == null) {
			Toast.makeText(activity, "请输入文字信息", Toast.LENGTH_SHORT).show();
		} else {
			/** 特殊字符过滤 */
			TextFilterHelper.getInstance(activity);
			// The result of getInstance is unused; it runs before the static getFilterValues,
			// whose word list is then used to filter the contact text.
			Vector filterVec = TextFilterHelper.getFilterValues();
			activity.contact = WordFilter.filter(activity.contact, filterVec);
			activity.submit();
		}
	}

}

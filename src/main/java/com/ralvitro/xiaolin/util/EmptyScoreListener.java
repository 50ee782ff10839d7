/*
 * Discards both the string result and the array result of the second userScore call made by
 * CommentCallback; the stored submitter is not read here.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class EmptyScoreListener implements AppConstants.onCompleteLisener {
    final CommentCallback submitter;

    EmptyScoreListener(CommentCallback commentCallback) {
        submitter = commentCallback;
    }

    @Override
    public final void onComplete(String result) {
    }

	@Override
	public final void onCompleteJSONArray(JSONArray array) {
		
	}
}

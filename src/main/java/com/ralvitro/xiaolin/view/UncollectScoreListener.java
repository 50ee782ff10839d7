/*
 * Receives the reply to the uncollect score report; both callbacks have empty bodies, so nothing
 * changes on screen.
 */
package com.ralvitro.xiaolin.view;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class UncollectScoreListener implements AppConstants.onCompleteLisener {
	final UncollectListener uncollectListener;

	UncollectScoreListener(UncollectListener listener) {
		uncollectListener = listener;
	}

	@Override
	public final void onComplete(String arg0) {

	}

	@Override
	public final void onCompleteJSONArray(JSONArray jsonArray) {

	}
}

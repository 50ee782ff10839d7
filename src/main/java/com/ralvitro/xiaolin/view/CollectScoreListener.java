/*
 * Receives the reply to the collect score report; both callbacks have empty bodies, so the reply
 * changes nothing on screen.
 */
package com.ralvitro.xiaolin.view;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class CollectScoreListener implements AppConstants.onCompleteLisener {
	final CollectListener collectListener;

	CollectScoreListener(CollectListener listener) {
		collectListener = listener;
	}

	@Override
	public final void onComplete(String arg0) {

	}

	@Override
	public final void onCompleteJSONArray(JSONArray jsonArray) {

	}
}

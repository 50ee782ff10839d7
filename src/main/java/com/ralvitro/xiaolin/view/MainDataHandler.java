/*
 * Fills a MainFragmentView's comment list from a JSON array response and passes the parsed list to
 * its adapter.
 */
package com.ralvitro.xiaolin.view;

import com.ralvitro.xiaolin.net.JsonResponseHandler;
import com.ralvitro.xiaolin.net.NewsJsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainDataHandler extends JsonResponseHandler {
	
	final MainFragmentView fragment;

	MainDataHandler(final MainFragmentView fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(Throwable throwable, JSONObject errorResponse) {
		super.onFailure(throwable, errorResponse);
	}

	@Override
	public final void onSuccess(JSONArray response) {

		// Responses whose JSON text is six characters or shorter leave the list and adapter as
		// they were and skip the parent's success handling.
		if (response.toString().length() > 6) {
			fragment.commentList = NewsJsonParser
					.parseCommentList(response);
			this.fragment.adapter.setItems(this.fragment.commentList);
			super.onSuccess(response);
		}

	}

}

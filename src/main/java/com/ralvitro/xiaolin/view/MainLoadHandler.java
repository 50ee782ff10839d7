/*
 * Handles the article load for one page and tab of a MainFragmentView. On success it stores a
 * bundle built from the response and page index, stops the loading animation and hides its view,
 * then starts the comment load for the same tab. On failure it shows one of two toasts.
 */
package com.ralvitro.xiaolin.view;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;
import com.ralvitro.xiaolin.net.NewsJsonParser;

import org.json.JSONArray;

final class MainLoadHandler extends JsonResponseHandler {

	final MainFragmentView fragment;

	private final String tabName;

	private final int pageIndex;

	MainLoadHandler(final MainFragmentView fragment, final int pageIndex,
			final String tabName) {
		this.fragment = fragment;
		this.pageIndex = pageIndex;
		this.tabName = tabName;
	}

	@Override
	public final void onFailure(Throwable throwable, String errorResponse) {

		super.onFailure(throwable, errorResponse);
		// The no-data response string gets its own message; every other failure, including a null
		// body, shows the generic client-failure text.
		if (GlobalApplication.noDataResponse.equals(errorResponse))
			Toast.makeText(this.fragment.context, R.string.mainpage_nodata,
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this.fragment.context,
					R.string.mainpage_restclientfail, Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	public final void onSuccess(JSONArray response) {

		super.onSuccess(response);
		fragment.extras = NewsJsonParser.buildArticleBundle(
				this.fragment.context, response, pageIndex);

		this.fragment.loadingAnim.stop();
		this.fragment.loadingView.setVisibility(View.GONE);

		fragment.loadComments(this.tabName);
	}
}

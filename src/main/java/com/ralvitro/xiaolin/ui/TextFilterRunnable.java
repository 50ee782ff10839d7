/*
 * Runnable that reads the locally stored filter version and fetches the filter XML from
 * ApiUrls.host. It passes that version to the fetcher along with a TextFilterCallback, which
 * replaces the filters when the server's version differs.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.util.FilterFetcher;

final class TextFilterRunnable implements Runnable {
	final MainActivity activity;

	TextFilterRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TextFilterHelper.getInstance(this.activity);
		int i = TextFilterHelper.getFilterValue();
		FilterFetcher localFilterFetcher = new FilterFetcher();
		localFilterFetcher.setCurrentVersion(i);
		localFilterFetcher.setCallback(new TextFilterCallback(this, i));
		localFilterFetcher
				.fetch(ApiUrls.host + "/xiaohua/xml/text_filter.xml");
	}
}

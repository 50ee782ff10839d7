/*
 * WebView client for the help page that keeps link navigation inside the same WebView and shows a
 * short toast when a page fails to load.
 */
package com.ralvitro.xiaolin.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		Toast.makeText(this.activity, "笑林寺暂无使用帮助...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Loading the URL here and returning true keeps navigation in this WebView rather than
		// handing it to another app.
		paramWebView.loadUrl(paramString);
		return true;
	}
}

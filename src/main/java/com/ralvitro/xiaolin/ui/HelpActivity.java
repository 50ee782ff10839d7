/*
 * Shows the app help page from ApiUrls.host in a WebView with JavaScript on and caching off. It
 * can jump to an anchor passed in the intent extra "achor". Page loading goes through a
 * HelpWebViewClient, and the back image closes the screen through HelpFinishClickListener.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;

public class HelpActivity extends Activity{
	private WebView webView;
	private ImageView backButton;
	
	/**
	 * The cache is cleared on the way out as well as on creation.
	 */
	@Override
	public void finish() {
		//清除缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.destroyDrawingCache();
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		backButton = (ImageView) findViewById(R.id.img_title_back);
		webView = (WebView) findViewById(R.id.help_webview);
		//清除缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.destroyDrawingCache();
		
		Intent intent = getIntent();
		String url = "";
		// An anchor "faq" gives a URL ending in app_help.html#faq. With no intent, the URL stays
		// an empty string.
		if (intent != null) {
			String achor = intent.getStringExtra("achor");
			if (!TextUtils.isEmpty(achor)) {
				url = ApiUrls.host + "/download/help/app_help.html#"+achor;
			}else {
				url = ApiUrls.host + "/download/help/app_help.html";
			}
		}
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		
		webView.loadUrl(url);
		webView.setWebViewClient(new HelpWebViewClient(this));
		
		backButton.setOnClickListener(new HelpFinishClickListener(this));
	}

	/**
	 * Back first walks back through the WebView history. Only when no history is left does the key
	 * go to the default Activity handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
				this.webView.goBack();
			return result;
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}

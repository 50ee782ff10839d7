/*
 * Prepares and launches the OnekeyShare dialog for a piece of text. The text is
 * whitespace-stripped once in the constructor, and each share method cuts it to a byte-weighted
 * length before showing the dialog. Each method installs a result listener (ShareCallback or
 * ShareCompleteListener) that triggers score grants and finally posts message 1 to handler for the
 * toast. The context must be an Activity, since the toast helper casts it.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralvitro.xiaolin.R;

public final class ShareHelper {
	private String text;
	String url, imageUrl;
	Context context;
	/**
	 * Created during field initialization, so the ShareHelper must be constructed on a thread that
	 * has a Looper.
	 */
	Handler handler = new ShareHandler(this);

	public ShareHelper(Context context, String text, String url, String imageUrl) {
		this.context = context;
		if (text != null) {
			// Removes every whitespace character, including spaces between words and line breaks.
			text = text.replaceAll("\\s", "");
		} else {
			text = "";
		}
		this.text = text;
		this.url = url;
		this.imageUrl = imageUrl;

	}

	public final void shareText() {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		oks.setTitle("分享");
		oks.setTitleUrl("http://www.humorsite.example/");
		// 按字节长度截断分享文本
		String text = "";
		int length = 0;
		// Each character adds the number of bytes it encodes to beyond the first, in the default
		// charset (UTF-8 on Android). ASCII adds 0 and a three-byte character adds 2. With 86
		// three-byte characters, the 86th pushes length to 172 > 170, so 85 are kept and "..." is
		// appended because 172 > 165.
		for (int i = 0; i < this.text.length(); i++) {
			length += new String(String.valueOf(this.text.charAt(i))).getBytes().length - 1;

			if (length > 170) {
				break;
			} else {
				text = text + this.text.charAt(i);
			}
		}
		if (length > 165) {
			// Overwrites the field, so a second shareText call measures and may shorten the
			// already shortened text.
			this.text = text + "...";
		} else {
			this.text = text;
		}

		oks.setText(this.text);
		oks.setCallback(new ShareCallback(this));
		// 启动分享GUI
		oks.show(context);
	}

	public final void shareWithCallback(final String userId) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		oks.setTitle(this.text);
		oks.setTitleUrl(this.url);
		// An image is attached only when imageUrl is longer than 3 characters; null or shorter
		// values share without one.
		if (imageUrl != null && imageUrl.length() > 3) {
			oks.setImageUrl(this.imageUrl);
		}
		// 按字节长度截断分享文本
		String text = this.url + "\n" + this.text, textUtf8 = "";
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += new String(String.valueOf(text.charAt(i))).getBytes().length - 1;

			if (length > 170) {
				break;
			} else {
				textUtf8 = textUtf8 + text.charAt(i);
			}
		}
		if (length > 165) {
			text = textUtf8 + "...";
		} else {
			text = textUtf8;
		}

		oks.setText(text);

		oks.setCallback(new ShareCompleteListener(this, userId));
		// 启动分享GUI
		oks.show(context);
	}
}

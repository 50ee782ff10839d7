// Stand-in for ShareSDK's one-key share screen cn.sharesdk.onekeyshare.OnekeyShare: there is no share
// service, so show() completes the share at once (ACTION_SHARE on Sina Weibo) through the callback, on
// the main looper.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

public class OnekeyShare {
    private PlatformActionListener callback;

    /**
     * These setters drop their values in this stub; ShareSDK's OnekeyShare keeps them as the
     * content it shares.
     */
    public void setNotification(int icon, String title) {}

    public void setTitle(String title) {}

    public void setTitleUrl(String titleUrl) {}

    public void setText(String text) {}

    public void setImageUrl(String imageUrl) {}

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform platform = new SinaWeibo(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}

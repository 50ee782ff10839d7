// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat opens;
// without WeChat nothing calls its hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {}

    public void onShowMessageFromWXReq(WXMediaMessage msg) {}
}

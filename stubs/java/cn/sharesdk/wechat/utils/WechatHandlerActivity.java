// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat opens.
// Without WeChat, a request is sent by starting the activity with the extra EXTRA_REQUEST, "show" or "get",
// and EXTRA_EXT_INFO, the app data's extInfo: it builds the message, calls the matching hook and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_REQUEST = "wechat.request";
    public static final String EXTRA_EXT_INFO = "wechat.extInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAppExtendObject appData = new WXAppExtendObject();
        appData.extInfo = getIntent().getStringExtra(EXTRA_EXT_INFO);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = appData;
        String request = getIntent().getStringExtra(EXTRA_REQUEST);
        if ("show".equals(request)) {
            onShowMessageFromWXReq(msg);
        } else if ("get".equals(request)) {
            onGetMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {}

    public void onShowMessageFromWXReq(WXMediaMessage msg) {}
}

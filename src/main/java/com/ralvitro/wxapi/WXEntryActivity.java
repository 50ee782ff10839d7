/*
 * Receives callbacks when WeChat switches into this app. A show request carrying app-extend data
 * has its extInfo shown in a toast, and a get request opens the main screen.
 */
package com.ralvitro.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.ralvitro.xiaolin.ui.MainActivity;

/**
 * 接收微信客户端的消息：从微信跳转到第三方时的onGetMessageFromWXReq和onShowMessageFromWXReq应答
 */
public class WXEntryActivity  extends WechatHandlerActivity{

    /**
     * 接收微信客户端显示第三方请求，并以Toast显示其附带的extInfo
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // The null and type checks guard the cast below; a message of any other media type is
        // ignored without feedback.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appdata =
                    (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, appdata.extInfo, Toast.LENGTH_SHORT).show();
        }
        
    }

    /**
     * 收到微信请求时打开主界面
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    	// The message is not read; every such request starts MainActivity from this activity.
    	startActivity(new Intent(this,MainActivity.class));
    
    }

}

/*
 * Handler owned by ShareHelper. It shows the "share succeeded plus points" toast when a score
 * listener sends message 1; other messages go only to the base Handler. It is bound to the Looper
 * of the thread that constructs ShareHelper.
 */
package com.ralvitro.xiaolin.util;

import android.os.Handler;
import android.os.Message;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class ShareHandler extends Handler {

    final ShareHelper shareHelper;

    ShareHandler(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            AppUtils.showToastText(shareHelper.context, "分享成功+" + GlobalApplication.shareScore + "积分");
        }
        super.handleMessage(msg);
    }
}

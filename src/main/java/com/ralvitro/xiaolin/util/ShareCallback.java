/*
 * Share-result listener that ShareHelper.shareText installs. A completed share asks the score
 * server to grant shareScore with user id "-1" and hands the reply to ShareScoreListener. Errors
 * are only printed, and cancellation does nothing.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.HashMap;

final class ShareCallback implements PlatformActionListener {

    final ShareHelper shareHelper;

    ShareCallback(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public final void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        AppConstants.userScore(shareHelper.context, "-1", GlobalApplication.shareScore, new ShareScoreListener(this));
    }

    @Override
    public final void onError(Platform plat, int action, Throwable t) {
        System.out.println("分享异常");
    }

    @Override
    public final void onCancel(Platform plat, int action) {
    }
}

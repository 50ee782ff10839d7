/*
 * Share-result listener that ShareHelper.shareWithCallback installs. A completed share first
 * grants the sharer shareScore, with id "-1" and ScoreGrantListener updating local totals. When
 * userId is non-empty, it also grants that user ownerShareScore, whose reply is ignored by
 * ScoreNoopListener. Errors are only printed, and cancellation does nothing.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.HashMap;

final class ShareCompleteListener implements PlatformActionListener {

    final ShareHelper shareHelper;
    private final String userId;

    ShareCompleteListener(ShareHelper shareHelper, String userId) {
        this.shareHelper = shareHelper;
        this.userId = userId;
    }
    @Override
    public final void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        AppConstants.userScore(shareHelper.context, "-1", GlobalApplication.shareScore, new ScoreGrantListener(this));
        if (userId != null && !userId.equals("")) {
            AppConstants.userScore(shareHelper.context, userId, GlobalApplication.ownerShareScore,
                    new ScoreNoopListener(this));
        }
    }
    @Override
    public final void onError(Platform plat, int action, Throwable t) {
        System.out.println("分享异常");
    }
    @Override
    public final void onCancel(Platform plat, int action) {
    }
}

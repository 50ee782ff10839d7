/*
 * Score-server callback that ShareCallback registers for a share started by shareText. On
 * completion it marks My_Fragment.isResumed false and adds shareScore to the values behind
 * getWidth and getHeight of the current user. It then sends message 1 to the ShareHelper handler
 * for the toast.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.My_Fragment;

final class ShareScoreListener implements AppConstants.onCompleteLisener {

    final ShareCallback shareCallback;

    ShareScoreListener(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
    @Override
    public final void onComplete(String result) {
        My_Fragment.isResumed = false;
        int scoreCurrent = GlobalApplication.userInfo.getWidth();
        int scoreTotal = GlobalApplication.userInfo.getHeight();
        GlobalApplication.userInfo.setWidth(scoreCurrent += GlobalApplication.shareScore);
        GlobalApplication.userInfo.setHeight(scoreTotal += GlobalApplication.shareScore);
        shareCallback.shareHelper.handler.sendEmptyMessage(1);
    }
    @Override
    public final void onCompleteJSONArray(JSONArray array) {
    }
}

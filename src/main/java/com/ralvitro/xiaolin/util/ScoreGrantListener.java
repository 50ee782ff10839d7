/*
 * Score-server callback that ShareCompleteListener registers for the sharer's own reward. On
 * completion it ignores the response text and marks My_Fragment.isResumed false. It adds
 * GlobalApplication.shareScore to both the cached score and progress of the current user, then
 * sends message 1 to the ShareHelper handler, which shows the success toast.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.My_Fragment;

final class ScoreGrantListener implements AppConstants.onCompleteLisener {

    final ShareCompleteListener shareCompleteListener;

    ScoreGrantListener(ShareCompleteListener shareCompleteListener) {
        this.shareCompleteListener = shareCompleteListener;
    }

    @Override
    public final void onComplete(String result) {
        My_Fragment.isResumed = false;
        int scoreCurrent = GlobalApplication.userInfo.getScore();
        int scoreTotal = GlobalApplication.userInfo.getProgress();
        GlobalApplication.userInfo.setScore(scoreCurrent += GlobalApplication.shareScore);
        GlobalApplication.userInfo.setProgress(scoreTotal += GlobalApplication.shareScore);
        shareCompleteListener.shareHelper.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onCompleteJSONArray(JSONArray array) {
    }
}

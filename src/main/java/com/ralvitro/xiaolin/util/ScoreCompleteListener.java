/*
 * Completion listener for the commenter's userScore call in CommentCallback. Whatever string
 * arrives, onComplete shows AppConstants.scoreSuccess with GlobalApplication.commentScore and the
 * comment label; array results are ignored.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.global.GlobalApplication;

import org.json.JSONArray;

final class ScoreCompleteListener implements AppConstants.onCompleteLisener {
    final CommentCallback submitter;
    private final Context context;

    ScoreCompleteListener(CommentCallback commentCallback,final Context context) {
        submitter = commentCallback;
        this.context = context;
    }
    
    @Override
    public final void onComplete(final String json) {
    	AppConstants.scoreSuccess(context, GlobalApplication.commentScore, "评论");
    }

    @Override
    public final void onCompleteJSONArray(JSONArray array) {
    }
}

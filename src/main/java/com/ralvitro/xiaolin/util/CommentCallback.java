/*
 * Receives the server reply to a comment posted by CommentHelper.submitComment and reports it with
 * toasts. On success it may also award points through AppConstants.userScore.
 * ScoreCompleteListener and EmptyScoreListener handle the two score replies.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For any state other than "0", shows success. If authorName differs from userName, it calls
 * userScore twice: "-1" with commentScore, then articleId with commentedScore.
 */
final class CommentCallback extends JsonResponseHandler {
    private final Context context;
    private final String authorName;
    private final String userName;
    private final String articleId;
    CommentCallback(final Context context,final String authorName,
    		final String userName,final String articleId) {
        this.context = context;
        this.authorName = authorName;
        this.userName = userName;
        this.articleId = articleId;
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Content equal to GlobalApplication.networkErrorMessage shows the cantget text; every
        // other failure shows pleaseretry.
        if (GlobalApplication.networkErrorMessage.equals(content))
            Toast.makeText(context, R.string.cantget, Toast.LENGTH_SHORT)
                    .show();
        else
            Toast.makeText(context, R.string.pleaseretry, Toast.LENGTH_SHORT)
                    .show();
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        super.onSuccess(obj);
        try {
            // A reply without a "state" key makes getString throw JSONException, so the failure
            // toast is shown instead of success.
            if (!obj.getString("state").equals("0")) {
                Toast.makeText(context, "评论成功", Toast.LENGTH_LONG).show();
                // Commenting on one's own article awards nothing. authorName must not be null
                // here, or equals would throw.
                if(!authorName.equals(userName)) {
                	AppConstants.userScore(context, "-1", GlobalApplication.commentScore,
    				        new ScoreCompleteListener(this,context));
                	AppConstants.userScore(context, articleId, GlobalApplication.commentedScore,
    				        new EmptyScoreListener(this)); 
                }
            }
        } catch (JSONException e) {
            Toast.makeText(context, "评论失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}

/*
 * Handles the reply to UserScorer.submitScore. A failure shows a toast chosen by comparing the
 * content with GlobalApplication.networkErrorMessage. Any successful reply, whatever its body,
 * awards GlobalApplication.actionScore for targetId through AppConstants.userScore, and
 * EmptyCompleteListener receives that result.
 */
package com.ralvitro.xiaolin.util;

import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONObject;

final class ScoreCallback extends JsonResponseHandler {
    final UserScorer owner;
    private final String targetId;
    ScoreCallback(UserScorer owner,String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (GlobalApplication.networkErrorMessage.equals(content))
            Toast.makeText(owner.context, R.string.cantget,
                    Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(owner.context, R.string.pleaseretry,
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject obj) {

        super.onSuccess(obj);

        // owner.context is the Context given to the UserScorer constructor.
        AppConstants.userScore(owner.context, targetId,
                GlobalApplication.actionScore, new EmptyCompleteListener(this));

    }
}

/*
 * Sends a vote for an article with ApiClient.vote. On success, ScoreCallback reads this object's
 * context and awards the action score for the same article.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;

import com.ralvitro.xiaolin.net.ApiClient;

public final class UserScorer {
    Context context;
    private int userId;

    public UserScorer(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    public final void submitScore(String articleId, String scoreValue) {
        ApiClient.vote(context, articleId, scoreValue,
                new ScoreCallback(this,articleId));
    }
}

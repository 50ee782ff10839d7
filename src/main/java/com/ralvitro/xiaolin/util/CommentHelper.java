/*
 * Posts a comment through ApiClient.postComment. authorName is not sent with the request;
 * CommentCallback uses it to skip scoring when the commenter is the author.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;

import com.ralvitro.xiaolin.net.ApiClient;

public final class CommentHelper {
    public static void submitComment(Context context, final String authorName,
            String articleId, String userId, String userName,
            String content) {
        ApiClient.postComment(context, articleId, userId,
                userName, content, new CommentCallback(context,
                		authorName, userName, articleId));
    }
}

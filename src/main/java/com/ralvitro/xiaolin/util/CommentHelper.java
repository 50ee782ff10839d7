package com.ralvitro.xiaolin.util;

import android.content.Context;

import com.ralvitro.xiaolin.net.ApiClient;

public final class CommentHelper {
    public static void submitComment(Context context, final String targetUserId,
            String parentCmtId, String articleId, String content,
            String commentUserId) {
        // targetUserId becomes the callback's oldValue, content its newValue, and parentCmtId its
        // userId.
        ApiClient.postComment(context, parentCmtId, articleId,
                content, commentUserId, new CommentCallback(context,
                		targetUserId, content, parentCmtId));
    }
}

/*
 * Callback for the content owner's score grant in ShareCompleteListener. Both methods are empty,
 * so that grant never updates local state or the screen.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class ScoreNoopListener implements AppConstants.onCompleteLisener {

    final ShareCompleteListener shareCompleteListener;

    ScoreNoopListener(ShareCompleteListener shareCompleteListener) {
        this.shareCompleteListener = shareCompleteListener;
    }

    @Override
    public final void onComplete(String result) {
    }

    @Override
    public final void onCompleteJSONArray(JSONArray array) {
    }
}

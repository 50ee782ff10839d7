/*
 * Passes the JSON array returned by an AppConstants request straight to
 * SelfDataActivity.handleArticles; string results are ignored.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class SelfDataPublishListener implements AppConstants.onCompleteLisener {
    /**
     * Activity that receives the articles.
     */
    final SelfDataActivity activity;

    SelfDataPublishListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCompleteJSONArray(JSONArray array) {
      SelfDataActivity.handleArticles(this.activity, array);
   }

   @Override
   public final void onComplete(String result) {
   }
}

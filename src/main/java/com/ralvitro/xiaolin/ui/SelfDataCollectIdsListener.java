/*
 * Passes the JSON array from an AppConstants request to SelfDataActivity.handleCollectIds; a plain
 * string result is ignored.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class SelfDataCollectIdsListener implements AppConstants.onCompleteLisener {
    final SelfDataActivity activity;

    SelfDataCollectIdsListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCompleteJSONArray(JSONArray array) {
      SelfDataActivity.handleCollectIds(this.activity, array);
   }

   /**
    * No action here: only the JSONArray callback is used.
    */
   @Override
   public final void onComplete(String result) {
   }
}

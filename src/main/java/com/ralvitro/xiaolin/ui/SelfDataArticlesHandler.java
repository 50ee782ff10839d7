/*
 * Handles the JSON reply to an articles request for SelfDataActivity. On success the array goes to
 * SelfDataActivity.handleArticles; on failure a toast tells a lost connection apart from any other
 * error. Both paths then call the JsonResponseHandler base method.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONArray;

final class SelfDataArticlesHandler extends JsonResponseHandler {
    final SelfDataActivity activity;

    SelfDataArticlesHandler(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(JSONArray array) {
      SelfDataActivity.handleArticles(this.activity, array);
      super.onSuccess(array);
   }

   @Override
   public final void onFailure(Throwable error, String message) {
      // Only a message exactly equal to GlobalApplication.networkErrorMessage shows
      // connection_failed; every other failure shows data_request_failed.
      if (GlobalApplication.networkErrorMessage.equals(message)) {
         Toast.makeText(this.activity, R.string.connection_failed, Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.activity, R.string.data_request_failed, Toast.LENGTH_SHORT).show();
      }

      super.onFailure(error, message);
   }
}

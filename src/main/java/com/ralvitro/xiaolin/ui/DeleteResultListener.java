/*
 * Receives the server reply to a delete request made from SelfDataActivity and reports the outcome
 * with a toast.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class DeleteResultListener implements AppConstants.onCompleteLisener {
    final SelfDataActivity activity;

    DeleteResultListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   /**
    * Array replies are ignored, and only the string reply is read.
    */
   @Override
   public final void onCompleteJSONArray(JSONArray array) {
   }

   @Override
   public final void onComplete(String result) {
      // Only the exact string "1" counts as success, and any other reply, including an empty one,
      // shows the failure toast; a null result would throw here.
      if (result.equals("1")) {
         Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.activity, "删除失败！", Toast.LENGTH_SHORT).show();
      }

   }
}

/*
 * Back-button handler for the content screen that picks its exit path from whether the main
 * activity has already been launched.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class ContentBackListener implements View.OnClickListener {
    final ContentActivity activity;

    ContentBackListener(ContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent;
      // If MainActivity was never launched, it is started before finishing, so leaving this screen
      // still lands on the main screen.
      if (!GlobalApplication.mainActivityLaunched) {
         intent = new Intent(this.activity, MainActivity.class);
         this.activity.startActivity(intent);
         this.activity.finish();
      } else {
         // Otherwise the caller waiting on this screen's result gets RESULT_OK with the current
         // position under the "position" extra.
         intent = new Intent();
         intent.putExtra("position", this.activity.currentPosition);
         this.activity.setResult(Activity.RESULT_OK, intent);
         this.activity.finish();
      }

   }
}

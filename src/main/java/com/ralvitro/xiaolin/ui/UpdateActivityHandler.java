/*
 * Turns the update check's result codes into UI on the main thread. Code 0 reports a failed check
 * and closes the screen; 1 shows the update offer; 2 reports that there is no new version and
 * closes; 3 starts the download. Other codes are ignored.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;

final class UpdateActivityHandler extends Handler {
    final UpdateActivity activity;

    UpdateActivityHandler(UpdateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         Toast.makeText(this.activity.getApplicationContext(), R.string.connect_get_update, Toast.LENGTH_SHORT).show();
         this.activity.onCheckFinished();
         return;
      case 1:
         // The offer and the download start are posted to the view's queue, so they run in a later
         // main-thread pass, not within this call.
         this.activity.statusText.post(new ShowUpdateRunnable(this));
         return;
      case 2:
         Toast.makeText(this.activity.getApplicationContext(), R.string.no_new_version_available, Toast.LENGTH_SHORT).show();
         this.activity.finish();
         return;
      case 3:
         this.activity.statusText.post(new StartDownloadRunnable(this));
      default:
      }
   }
}

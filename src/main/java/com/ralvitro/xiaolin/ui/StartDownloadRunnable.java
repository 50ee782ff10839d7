/*
 * Switches the update screen to its downloading layout. It then starts ApkDownloadTask on the app
 * APK path under ApiUrls.host, with true as the second constructor argument.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.net.ApiUrls;

final class StartDownloadRunnable implements Runnable {
    final UpdateActivityHandler handler;

    StartDownloadRunnable(UpdateActivityHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      this.handler.activity.statusText.setText(R.string.update_force_downloading);
      this.handler.activity.buttonLayout.setVisibility(View.GONE);
      // The button row is hidden and the progress row shown before the task starts, so progress
      // has a visible place from the first update.
      this.handler.activity.progressLayout.setVisibility(View.VISIBLE);
      (new ApkDownloadTask(this.handler.activity, true)).execute(new String[]{ApiUrls.host + "/download/android/app.apk"});
   }
}

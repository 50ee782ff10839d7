/*
 * Closes Offline_DownloadActivity when the view this listener is attached to is tapped.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class OfflineFinishClickListener implements View.OnClickListener {
    /**
     * The activity that finish() is called on.
     */
    final Offline_DownloadActivity activity;

    OfflineFinishClickListener(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}

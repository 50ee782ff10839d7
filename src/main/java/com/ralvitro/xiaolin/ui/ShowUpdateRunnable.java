/*
 * Runnable posted through UpdateActivityHandler that puts the update screen into its
 * update-available state: the status text from R.string.update_available and a visible download
 * button.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import com.ralvitro.xiaolin.R;

final class ShowUpdateRunnable implements Runnable {
    final UpdateActivityHandler handler;

    ShowUpdateRunnable(UpdateActivityHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      this.handler.activity.statusText.setText(this.handler.activity.getString(R.string.update_available));
      this.handler.activity.downloadButton.setVisibility(View.VISIBLE);
   }
}

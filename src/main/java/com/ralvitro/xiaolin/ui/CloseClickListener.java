/*
 * Click handler that closes the share screen by finishing the ShareAppActivity it was created
 * with, without setting any result.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ShareAppActivity activity;

    CloseClickListener(ShareAppActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}

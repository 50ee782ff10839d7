/*
 * Forwards a tap on its view to SelfDataActivity.handleBack.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class SelfDataBackClickListener implements View.OnClickListener {
    /**
     * The activity whose handleBack runs.
     */
    final SelfDataActivity activity;

    SelfDataBackClickListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.handleBack();
   }
}

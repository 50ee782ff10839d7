/*
 * Moves SelfDataActivity's list to row 1 when the attached view is tapped, the same row the joke
 * list's scroll-to-top uses.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

final class SelfDataScrollToTopClickListener implements View.OnClickListener {
    final SelfDataActivity activity;

    SelfDataScrollToTopClickListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.listView.setSelection(1);
   }
}

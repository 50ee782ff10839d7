package com.ralvitro.xiaolin.ui;

import android.view.View;

final class ScrollToTopClickListener3 implements View.OnClickListener {
    final SelfDataActivity activity;

    ScrollToTopClickListener3(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.listView.setSelection(1);
   }
}

package com.ralvitro.xiaolin.ui;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
    final SelfDataActivity activity;

    EditClickListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.handleBack();
   }
}

package com.ralvitro.xiaolin.ui;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final Offline_DownloadActivity activity;

    FinishClickListener2(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}

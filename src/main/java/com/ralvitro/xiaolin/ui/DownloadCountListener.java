package com.ralvitro.xiaolin.ui;

import android.widget.RadioGroup;

final class DownloadCountListener implements RadioGroup.OnCheckedChangeListener {
    final Offline_DownloadActivity activity;

    DownloadCountListener(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      switch(checkedId) {
      case 2131034294:
         this.activity.putSetting("50", "num");
         return;
      case 2131034295:
         this.activity.putSetting("100", "num");
      default:
      }
   }
}

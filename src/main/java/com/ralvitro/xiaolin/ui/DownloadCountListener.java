/*
 * Saves the chosen offline download count under the "num" setting whenever the radio selection
 * changes.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.RadioGroup;

import com.ralvitro.xiaolin.R;

final class DownloadCountListener implements RadioGroup.OnCheckedChangeListener {
    final Offline_DownloadActivity activity;

    DownloadCountListener(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      switch(checkedId) {
      // imageRadio stores "50" and wordRadio stores "100". Any other id writes nothing, so the
      // earlier value stays.
      case R.id.imageRadio:
         this.activity.putSetting("50", "num");
         return;
      case R.id.wordRadio:
         this.activity.putSetting("100", "num");
      default:
      }
   }
}

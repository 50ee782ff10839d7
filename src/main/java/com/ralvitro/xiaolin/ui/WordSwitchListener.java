/*
 * Persists the word switch as the "switch_word" setting through putSetting, value first and key
 * second. It writes "1" when checked and "0" when unchecked, the same way ImageSwitchListener
 * handles "switch_image".
 */
package com.ralvitro.xiaolin.ui;

import android.widget.CompoundButton;

final class WordSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final Offline_DownloadActivity activity;

    WordSwitchListener(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if (isChecked) {
         this.activity.putSetting("1", "switch_word");
      } else {
         this.activity.putSetting("0", "switch_word");
      }

   }
}

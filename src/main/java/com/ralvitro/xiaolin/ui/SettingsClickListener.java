/*
 * Dialog button handler on the share screen that opens the main system settings screen through the
 * android.settings.SETTINGS action. It does not check for or wait on any change.
 */
package com.ralvitro.xiaolin.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final ShareAppActivity activity;

    SettingsClickListener(ShareAppActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.startActivity(new Intent("android.settings.SETTINGS"));
   }
}

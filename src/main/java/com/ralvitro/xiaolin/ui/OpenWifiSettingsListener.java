/*
 * Positive button of the Wi-Fi prompt from DownloadClickListener, which opens the system Wi-Fi
 * settings screen from the download activity. Nothing here restarts the download afterwards.
 */
package com.ralvitro.xiaolin.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
    final DownloadClickListener parent;

    OpenWifiSettingsListener(DownloadClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.parent.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
   }
}

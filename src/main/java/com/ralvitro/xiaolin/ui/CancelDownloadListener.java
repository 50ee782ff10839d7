/*
 * Handles the negative button of the Wi-Fi prompt built by DownloadClickListener. It only shows a
 * short toast saying Wi-Fi must be on for offline download, and nothing is started.
 */
package com.ralvitro.xiaolin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final DownloadClickListener parent;

    CancelDownloadListener(DownloadClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Toast.makeText(this.parent.activity.getApplicationContext(), "Wi-Fi 开启才能离线下载哟！", Toast.LENGTH_SHORT).show();
   }
}

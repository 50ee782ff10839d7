/*
 * Dialog button handler on the share screen that only shows a toast saying the network must be on
 * to download; nothing else happens.
 */
package com.ralvitro.xiaolin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

final class NetworkToastListener implements DialogInterface.OnClickListener {
    final ShareAppActivity activity;

    NetworkToastListener(ShareAppActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Toast.makeText(this.activity, "网络开启才能下载哟！", Toast.LENGTH_SHORT).show();
   }
}

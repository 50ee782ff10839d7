/*
 * Ends an offline download session on either outcome. Both paths dismiss the progress dialog, set
 * noSelection back to true so DownloadClickListener accepts a new click, and toast the result.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.Toast;

final class OfflineDownloadCallback implements com.ralvitro.xiaolin.util.DownloadCallback {
    final Offline_DownloadActivity activity;

    OfflineDownloadCallback(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDownloadFailed() {
      this.activity.dismissDialog();
      this.activity.noSelection = true;
      Toast.makeText(this.activity.getApplicationContext(), "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onDownloadComplete() {
      this.activity.dismissDialog();
      this.activity.noSelection = true;
      Toast.makeText(this.activity.getApplicationContext(), "下载完成", Toast.LENGTH_SHORT).show();
   }
}

/*
 * Opens the installer for a download that Offline_DownloadActivity was waiting on. The broadcast's
 * download id is looked up through DownloadManager, and when a row comes back, its local file is
 * launched with the APK MIME type.
 */
package com.ralvitro.xiaolin.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

final class OfflineDownloadCompleteReceiver extends BroadcastReceiver {
    final Offline_DownloadActivity activity;

    OfflineDownloadCompleteReceiver(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // "extra_download_id" and "download" are the values of DownloadManager.EXTRA_DOWNLOAD_ID and
      // Context.DOWNLOAD_SERVICE; -1 is used when no id is present.
      long downloadId = intent.getLongExtra("extra_download_id", -1L);
      DownloadManager downloadManager = (DownloadManager)this.activity.getSystemService("download");
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(downloadId);
      Cursor cursor = downloadManager.query(query);
      if (cursor.moveToFirst()) {
         // "local_filename" is DownloadManager.COLUMN_LOCAL_FILENAME, the downloaded file's path
         // on disk.
         String fileName = cursor.getString(cursor.getColumnIndex("local_filename"));
         Intent installIntent = new Intent();
         installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         installIntent.setAction("android.intent.action.VIEW");
         installIntent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
         this.activity.startActivity(installIntent);
      }

      // Runs on both paths, so the query cursor is released even when no row matched.
      cursor.close();
   }
}

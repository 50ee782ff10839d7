/*
 * Starts the offline download on click, but only over Wi-Fi. Otherwise it shows a prompt whose two
 * buttons are handled by OpenWifiSettingsListener and CancelDownloadListener, which reach the
 * activity through this listener's field.
 */
package com.ralvitro.xiaolin.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.GifDownloader;

final class DownloadClickListener implements View.OnClickListener {
    final Offline_DownloadActivity activity;

    DownloadClickListener(Offline_DownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (GlobalApplication.isWifiConnected(this.activity)) {
         // noSelection works as a ready flag and GifDownloader.downloading as a global busy flag.
         // Clearing noSelection before starting blocks repeat clicks until OfflineDownloadCallback
         // sets it back to true.
         if (this.activity.noSelection && !GifDownloader.downloading) {
            this.activity.noSelection = false;
            Offline_DownloadActivity.startDownload(this.activity);
         }
      } else {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         // Not cancelable, so the dialog closes only through one of its two buttons.
         builder.setCancelable(false);
         builder.setTitle("温馨提示");
         builder.setMessage("检测到您的Wi-Fi未开启，为节约流量请开启Wi-Fi后再离线下载！");
         builder.setPositiveButton("开启Wi-Fi", new OpenWifiSettingsListener(this));
         builder.setNegativeButton("取消下载", new CancelDownloadListener(this));
         builder.create().show();
      }

   }
}

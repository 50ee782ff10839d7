/*
 * Reacts to a finished system download on behalf of My_Fragment. It reads the download id from the
 * broadcast and looks that download up through DownloadManager. If a row is found, its local file
 * is opened with the package installer as an APK. The cursor is closed whether or not a row was
 * found.
 */
package com.ralvitro.xiaolin.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/** Download-complete receiver — once the system download finishes, opens the installer.
 */
final class MyTabDownloadCompleteReceiver extends BroadcastReceiver {
    /** Owning fragment. */
    final My_Fragment fragment;

    MyTabDownloadCompleteReceiver(My_Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        // -1 is the fallback when the broadcast carries no download id.
        long id = arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        // 查询已完成的下载
        DownloadManager dm = (DownloadManager) fragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = dm.query(query);

        // 打开文件
        if (cursor.moveToFirst()) {
            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            Intent intent = new Intent();
            // The flag starts the installer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(uriString)), "application/vnd.android.package-archive");
            fragment.startActivity(intent);
        }
        cursor.close();
    }

}

/*
 * Handles a download-finished broadcast by looking the download up in DownloadManager and taking
 * its local file path. After a signature check against the running app, it opens the package
 * installer for that file. Both the DownloadManager lookup and startActivity go through the
 * fragment, so the fragment must still be attached when the broadcast arrives.
 */
package com.ralvitro.xiaolin.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

// ---------------------------------------------------------------------------
// MoreDownloadCompleteReceiver -- 下载完成广播接收器
// ---------------------------------------------------------------------------

final class MoreDownloadCompleteReceiver extends BroadcastReceiver {
	/**
	 * Starts the install screen for a finished download only if it is an APK of this same package
	 * with identical signatures.
	 */
	final More_Fragment fragment;

	MoreDownloadCompleteReceiver(More_Fragment arg1) {
		super();
		fragment = arg1;
	}

	public void onReceive(Context arg5, Intent arg6) {
		// Falls back to -1 when the broadcast carries no download id.
		long downloadId = arg6.getLongExtra("extra_download_id", -1L);
		DownloadManager downloadManager = (DownloadManager) fragment
				.getActivity().getSystemService("download");
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);
		// Only the first row is read; filtering on a single id matches at most that one download.
		if (cursor.moveToFirst())
		{
			// local_filename is the column with the file's path on disk, and it may be null.
			String filePath = cursor.getString(cursor.getColumnIndex("local_filename"));
			if (matchesInstalledSignature(arg5, filePath))
			{
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				// The package-archive MIME type sends the file to the system's package installer.
				intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
				fragment.startActivity(intent);
			}
		}
		// The cursor is closed whether or not a row matched.
		cursor.close();
	}

	/**
	 * Returns false for a null path, an unparsable archive, an archive with no signatures, or when
	 * this package's own info cannot be found.
	 */
	private static boolean matchesInstalledSignature(Context context, String filePath) {
		// Guards against the cursor's getString returning null when the download has no local
		// file.
		if (filePath == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
		// An unreadable or unsigned archive is rejected here, before the installed package is
		// queried.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Both the package name and the whole signature array, in order, must match.
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

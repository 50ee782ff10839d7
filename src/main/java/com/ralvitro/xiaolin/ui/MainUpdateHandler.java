/*
 * Runs on the thread whose Looper it is bound to and turns the version-check codes into UI: a
 * toast for 0 or 1, or an update dialog for 2. The dialog path reads and writes the "one_update"
 * preferences through activity.prefs. It also uses activity.todayDate and activity.remoteVersion,
 * which must be set before code 2 is sent.
 */
package com.ralvitro.xiaolin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;

final class MainUpdateHandler extends Handler {
	final MainActivity activity;

	MainUpdateHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Codes 0 and 1 only show a toast; code 2 runs the update prompt below.
	 */
	@Override
	public final void handleMessage(Message paramMessage) {
		// Unknown codes return without doing anything, and case 2 falls out of the switch into the
		// dialog code.
		switch (paramMessage.what) {
		default:
			return;
		case 0:
			Toast.makeText(this.activity.getApplicationContext(), R.string.connect_get_update,
					Toast.LENGTH_SHORT).show();
			return;
		case 1:
			Toast.makeText(this.activity.getApplicationContext(), R.string.no_new_version_available,
					Toast.LENGTH_SHORT).show();
			return;
		case 2:
		}
		this.activity.prefs = this.activity.getSharedPreferences("one_update",
				Context.MODE_PRIVATE);
		String lastPromptDate = this.activity.prefs.getString("key_update", "");
		// The default is the current remote version, so when nothing is stored the version test
		// passes and only the date decides.
		String lastPromptVersion = this.activity.prefs.getString("force_update",
				this.activity.remoteVersion);
		// Same day and same version as the last prompt: the dialog is skipped and only the version
		// is stored again.
		if ((this.activity.todayDate.equals(lastPromptDate))
				&& (this.activity.remoteVersion.equals(lastPromptVersion))) {
			this.activity.prefs.edit()
					.putString("force_update", this.activity.remoteVersion).commit();
			return;
		}
		// This is stored before the version is reformatted below, so it keeps the raw form, e.g.
		// "123", which the next comparison needs.
		this.activity.prefs.edit()
				.putString("force_update", this.activity.remoteVersion).commit();
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				this.activity);
		// Not cancelable, so the user has to press one of the two buttons.
		localBuilder.setCancelable(false);
		localBuilder.setTitle("更新");
		// Builds a dotted version from the first three characters, e.g. "123" becomes "1.2.3";
		// remoteVersion needs at least three characters.
		this.activity.remoteVersion = (this.activity.remoteVersion.charAt(0) + "."
				+ this.activity.remoteVersion.charAt(1) + "." + this.activity.remoteVersion
				.charAt(2));
		localBuilder.setMessage("发现新版本：" + this.activity.remoteVersion + ",是否更新？");
		// Today is stored before the dialog shows, so the same version is offered at most once a
		// day.
		this.activity.prefs.edit()
				.putString("key_update", this.activity.todayDate).commit();
		// Both listeners receive this handler and reach the activity through it.
		localBuilder.setPositiveButton("立即更新", new UpdateNowListener(this));
		localBuilder
				.setNegativeButton("下次再来", new LaterUpdateListener(this));
		localBuilder.create().show();
	}
}

/*
 * Dialog button listener for postponing an update. It only shows a toast reminding the user that
 * the update can be done later from settings.
 */
package com.ralvitro.xiaolin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

final class LaterUpdateListener implements DialogInterface.OnClickListener {
	final MainUpdateHandler handler;

	LaterUpdateListener(MainUpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Toast.makeText(this.handler.activity.getApplicationContext(),
				"别忘了，可以在设置中更新哦！", Toast.LENGTH_SHORT).show();
	}
}

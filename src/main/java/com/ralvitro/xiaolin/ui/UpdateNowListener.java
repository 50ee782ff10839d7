/*
 * Dialog button listener for accepting an update. It opens UpdateActivity from the activity held
 * by the MainUpdateHandler.
 */
package com.ralvitro.xiaolin.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateNowListener implements DialogInterface.OnClickListener {
	final MainUpdateHandler handler;

	UpdateNowListener(MainUpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		Intent localIntent = new Intent(this.handler.activity,
				UpdateActivity.class);
		this.handler.activity.startActivity(localIntent);
	}
}

/*
 * Closes the owning MessageDialog when its view is tapped, reporting to no callback.
 */
package com.ralvitro.xiaolin.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final MessageDialog dialog;

	DismissClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		dialog.dismiss();
	}

}

/*
 * Closes the draft dialog and reports false to its callback, without calling saveDraft.
 */
package com.ralvitro.xiaolin.view;

import android.view.View;

final class DiscardClickListener implements View.OnClickListener {

	final DraftSaveDialog dialog;

	DiscardClickListener(DraftSaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.callback.onResult(false);
	}

}

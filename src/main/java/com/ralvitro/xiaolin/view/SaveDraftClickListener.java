/*
 * Writes the draft to preferences before closing the dialog and reporting true, so the callback
 * runs with it already stored; a confirmation toast follows.
 */
package com.ralvitro.xiaolin.view;

import android.view.View;
import android.widget.Toast;

final class SaveDraftClickListener implements View.OnClickListener {

	final DraftSaveDialog dialog;

	SaveDraftClickListener(DraftSaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.saveDraft();
		dialog.dismiss();
		dialog.callback.onResult(true);
		Toast.makeText(dialog.context, "已保存到草稿里",
				Toast.LENGTH_SHORT).show();
	}

}

/*
 * Receives the draft dialog's choice: true after saving, false on discard.
 */
package com.ralvitro.xiaolin.view;

public interface DraftCallback {

	public void onResult(boolean saveDraft);
}

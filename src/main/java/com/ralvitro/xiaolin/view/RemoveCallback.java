/*
 * Called by the image picker after its remove option is tapped and the dialog closed.
 */
package com.ralvitro.xiaolin.view;

public interface RemoveCallback {

	public void onRemove();
}

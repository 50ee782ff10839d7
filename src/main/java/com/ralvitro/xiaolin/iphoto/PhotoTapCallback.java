/*
 * PhotoView calls this from performClick after a confirmed single tap.
 */
package com.ralvitro.xiaolin.iphoto;

/**
 * Told when the user taps a {@link PhotoView} once (a double tap zooms instead).
 */
public interface PhotoTapCallback {

	void onTap();
}

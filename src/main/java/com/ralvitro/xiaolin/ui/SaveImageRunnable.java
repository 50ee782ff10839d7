package com.ralvitro.xiaolin.ui;

/**
 * Worker-thread body that hands the listener's activity to ImagePagerActivity.saveImageToGallery.
 */
final class SaveImageRunnable implements Runnable {
	final SaveImageClickListener clickListener;

	SaveImageRunnable(SaveImageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		ImagePagerActivity.saveImageToGallery(this.clickListener.activity);
	}
}

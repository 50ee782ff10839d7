/*
 * Timer task that brings up the soft keyboard for the contribution content editor.
 */
package com.ralvitro.xiaolin.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {

	ShowKeyboardTask(ContributeActivity contributeactivity) {
		activity = contributeactivity;
	}

	/**
	 * Runs on the Timer's own thread, not the UI thread.
	 */
	public final void run() {
		activity.inputMethodManager = (InputMethodManager) activity
				.getSystemService("input_method");
		activity.inputMethodManager.showSoftInput(activity.contentEditText, 2);
		// toggleSoftInput with SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	final ContributeActivity activity;
}

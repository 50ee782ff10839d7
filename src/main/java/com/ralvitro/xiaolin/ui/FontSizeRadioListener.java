/*
 * Maps the font-size radio buttons to text sizes of 15, 18 and 25 for small, medium and large. The
 * value goes into the static More_Fragment.textSize, the fragment persists it, and it is pushed to
 * SettingsManager.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.RadioGroup;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.settings.SettingsManager;

// ---------------------------------------------------------------------------
// 字号单选监听器
// ---------------------------------------------------------------------------

final class FontSizeRadioListener implements
		RadioGroup.OnCheckedChangeListener {
	final More_Fragment fragment;

	FontSizeRadioListener(More_Fragment arg1) {
		fragment = arg1;
	}

	public final void onCheckedChanged(RadioGroup arg2, int arg3) {
		if (arg3 == R.id.rbSmall) {
			More_Fragment.textSize = 15;
			// The static is assigned first because setTextSize is passed More_Fragment.textSize. A
			// checked id other than these three buttons changes nothing.
			fragment.saveTextSize();
			SettingsManager.getInstance().setTextSize(More_Fragment.textSize);
		} else if (arg3 == R.id.rbMedium) {
			More_Fragment.textSize = 18;
			fragment.saveTextSize();
			SettingsManager.getInstance().setTextSize(More_Fragment.textSize);
		} else if (arg3 == R.id.rbLarge) {
			More_Fragment.textSize = 25;
			fragment.saveTextSize();
			SettingsManager.getInstance().setTextSize(More_Fragment.textSize);
		}
	}
}

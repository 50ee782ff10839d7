package com.ralvitro.xiaolin.ui;

import android.widget.RadioGroup;

import com.ralvitro.xiaolin.R;

// ---------------------------------------------------------------------------
// 模式单选监听器
// ---------------------------------------------------------------------------

final class ModeRadioListener implements RadioGroup.OnCheckedChangeListener
{
	final More_Fragment fragment;

	ModeRadioListener(More_Fragment arg1)
	{
		fragment = arg1;
	}

	/**
	 * Always and Wi-Fi only store ids 1 and 2 with autoImageEnabled true; off stores 3 with it
	 * false. Both statics are set before saving; other ids are ignored.
	 */
	public final void onCheckedChanged(RadioGroup arg1, int arg2)
	{
		switch (arg2)
		{
		case R.id.rbAlways:
			More_Fragment.autoBtnId = 1;
			More_Fragment.autoImageEnabled = true;
			fragment.saveAutoSettings();
			break;
		case R.id.rbWifiOnly:
			More_Fragment.autoBtnId = 2;
			More_Fragment.autoImageEnabled = true;
			fragment.saveAutoSettings();
			break;
		case R.id.rbAutoOff:
			More_Fragment.autoBtnId = 3;
			More_Fragment.autoImageEnabled = false;
			fragment.saveAutoSettings();
			break;
		default:
			break;
		}
	}
}

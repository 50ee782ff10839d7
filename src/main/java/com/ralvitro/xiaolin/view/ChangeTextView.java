/*
 * A TextView that registers with the shared SettingsManager in every constructor, so each
 * instance, whether built in code or inflated from XML, receives text size changes.
 */
package com.ralvitro.xiaolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvitro.xiaolin.settings.SettingsManager;
import com.ralvitro.xiaolin.settings.TextSizeObserver;

public class ChangeTextView extends TextView implements TextSizeObserver {

	public ChangeTextView(Context context) {
		super(context);
		SettingsManager.getInstance().addObserver(this);
	}

	public ChangeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SettingsManager.getInstance().addObserver(this);
	}

	public ChangeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SettingsManager.getInstance().addObserver(this);
	}

	/**
	 * The int is widened to setTextSize(float), which reads it as scaled pixels (sp).
	 */
	@Override
	public final void applyTextSize(int size) {
		setTextSize(size);
	}

}

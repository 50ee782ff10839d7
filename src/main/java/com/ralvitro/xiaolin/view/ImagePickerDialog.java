/*
 * Offers taking a photo, picking one from storage and, in non-zero mode, removing the current one,
 * with one shared ImagePickerClickListener acting on this dialog's activity and callback. The
 * context must be a ContributeActivity, since the constructor casts it and the listener launches
 * pickers from it.
 */
package com.ralvitro.xiaolin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.ui.ContributeActivity;

public final class ImagePickerDialog extends Dialog {

	ContributeActivity activity;

	private int mode;

	private ImageView takePhotoView;

	private ImageView pickPhotoView;
	private ImageView removeView;

	private View divider;

	View.OnClickListener clickListener = new ImagePickerClickListener(this);

	RemoveCallback callback;

	public ImagePickerDialog(Context context, int mode) {
		super(context, R.style.Dialog_Fullscreen);
		this.activity = (ContributeActivity) context;
		this.mode = mode;
	}

	public final void setCallback(RemoveCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_image_picker);

		takePhotoView = (ImageView) findViewById(R.id.take_photo);
		pickPhotoView = (ImageView) findViewById(R.id.pick_photo);
		removeView = (ImageView) findViewById(R.id.remove);
		divider = findViewById(R.id.take_and_pick_divider);

		takePhotoView.setOnClickListener(clickListener);
		pickPhotoView.setOnClickListener(clickListener);

		// Mode 0 hides the remove option and its divider and leaves remove without a listener; any
		// other mode shows it, and the divider stays as the layout has it.
		if (mode == 0) {
			removeView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			removeView.setVisibility(View.VISIBLE);
			removeView.setOnClickListener(clickListener);
		}
	}
}

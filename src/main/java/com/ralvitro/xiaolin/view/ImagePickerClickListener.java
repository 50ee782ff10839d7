/*
 * Routes taps in the image picker by view id, closing the dialog first in each handled case.
 */
package com.ralvitro.xiaolin.view;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.util.AppUtils;

final class ImagePickerClickListener implements View.OnClickListener {

	final ImagePickerDialog dialog;

	ImagePickerClickListener(ImagePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo:

			dialog.dismiss();

			// Without mounted external storage, the camera is not started and only a toast is
			// shown.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				AppUtils.showToast(dialog.activity, "内存卡没有挂载，无法拍照！");
			} else {

				Intent intentCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Results return to the activity's onActivityResult under request code 5 for the
				// camera and 1 for the gallery pick.
				dialog.activity.startActivityForResult(intentCamera, 5);
			}
			break;
		case R.id.pick_photo:

			dialog.dismiss();

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			dialog.activity.startActivityForResult(intent, 1);
			break;
		case R.id.remove:
			dialog.dismiss();
			// Needs setCallback to have been called; this view only gets a listener when the
			// dialog mode is non-zero.
			dialog.callback.onRemove();
			break;
		default:
			break;
		}

	}
}

/*
 * Static helpers for the login screens, with no instances and no state except the last dialog
 * shown. The saved accounts live in one private preference file per platform code, and the login
 * marker lives in a separate file, so unbinding a platform and logging out are separate writes.
 * The dialog helpers store what they show in shownDialog, so dismissDialog can close whichever is
 * open. The picture helpers return new bitmaps and leave their input unchanged.
 */
package cn.sharesdk.login.tpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Account helpers of the login screens: the saved account of each platform (preference file
 * "userSave" + platform code), the platform the user is logged in with, the confirm dialogs of the
 * account screen, the avatar picker and the avatar bitmaps.
 */
public final class User_Util {

	/** Preference file and key of the platform code the user is logged in with; "-1" = none. */
	private static final String LOGIN_FILE = "userLogin";
	private static final String LOGIN_KEY = "loginCode";

	/** The dialog shown last by this class, closed by dismissDialog. */
	private static Dialog shownDialog;

	private User_Util() {
	}

	/** A value of the account saved for platform code (0 QQ, 1 Tencent Weibo, 2 Sina); "-1" if none. */
	public static String getClearUserInfo(Context context, String key, String code) {
		// The int or string code is appended to the file name, so code 1 here and code "1" in
		// clearUserInfo open the same file.
		SharedPreferences prefs = context.getSharedPreferences(
				UserManageActivity.fileName + code, Context.MODE_PRIVATE);
		String value = prefs.getString(key, "-1");
		// A missing key gives the "-1" default; the null check also makes sure the method never
		// returns null.
		return value == null ? "-1" : value;
	}

	/** Remembers the platform the user is logged in with; "-1" means logged out. */
	public static void saveLogin(Context context, String code) {
		// commit() writes synchronously, so a getLogin right after this sees the new code.
		context.getSharedPreferences(LOGIN_FILE, Context.MODE_PRIVATE).edit()
				.putString(LOGIN_KEY, code).commit();
	}

	/** The platform code saved by saveLogin, "-1" when nobody is logged in. */
	public static String getLogin(Context context) {
		return context.getSharedPreferences(LOGIN_FILE, Context.MODE_PRIVATE)
				.getString(LOGIN_KEY, "-1");
	}

	/** Forgets the account saved for one platform. */
	static void clearUserInfo(Context context, int code) {
		// clear() removes every key in that platform's file, so afterwards getClearUserInfo
		// returns "-1" for any key of that code.
		context.getSharedPreferences(UserManageActivity.fileName + code,
				Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Asks before an account change of the account screen. (box, -1, c): unbind platform c, the one
	 * the user is logged in with, which also logs out; (box, c, -1): unbind the other bound platform
	 * c; (null, -1, -1): log out. Cancelling ticks the box again (the tap unticked it).
	 */
	public static void myDialog(final Activity activity, final CheckBox box,
			final int unbindCode, final int currentCode) {
		// Without a box the dialog is the log-out variant; only the title and message depend on
		// this flag.
		boolean quitOnly = box == null;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(quitOnly ? "退出登录" : "解除绑定");
		builder.setMessage(quitOnly ? "确定要退出当前账号吗？" : "确定要解除此账号的绑定吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unbinding another platform only clears its file and returns, keeping the login
				// and the screen: for (box, 2, -1) only file 2 is cleared.
				if (unbindCode >= 0) {
					clearUserInfo(activity, unbindCode);
					return;
				}
				// For (box, -1, 0) file 0 is cleared and the user is then logged out; for (null,
				// -1, -1) nothing is cleared before logging out.
				if (currentCode >= 0) {
					clearUserInfo(activity, currentCode);
				}
				LoginActivity.quit(activity);
				// Writing "-1" makes getLogin report that nobody is logged in from here on.
				saveLogin(activity, "-1");
				activity.finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// In log-out mode there is no box to restore.
				if (box != null) {
					box.setChecked(true);
				}
			}
		});
		// Not cancellable, so Back or a tap outside cannot close it; otherwise the box would stay
		// unticked without any unbinding.
		builder.setCancelable(false);
		// show() returns the dialog it opened; it is kept so dismissDialog can close it.
		shownDialog = builder.show();
	}

	public static void toastMessage(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/** Closes the dialog this class showed last, if it is still open. */
	public static void dismissDialog() {
		if (shownDialog != null && shownDialog.isShowing()) {
			shownDialog.dismiss();
		}
		// Cleared even when the dialog had already closed, so a second call does nothing.
		shownDialog = null;
	}

	/** Avatar source: the gallery (request 1) or the camera into jxy.jpg (request 2). */
	public static void ShowPickDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("设置头像");
		builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// The caller's onActivityResult tells the sources apart by request code: 1
				// gallery, 2 camera, 3 crop.
				activity.startActivityForResult(intent, 1);
			}
		});
		builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes the picture to that file, so the caller
				// reads jxy.jpg instead of looking for it in the result.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
						new File(Environment.getExternalStorageDirectory(), "jxy.jpg")));
				activity.startActivityForResult(intent, 2);
			}
		});
		shownDialog = builder.show();
	}

	/** Square crop of the picked picture; the result comes back as request 3, bitmap in "data". */
	public static void startPhotoZoom(Activity activity, Uri uri) {
		// The crop extras ask for a 1:1 selection scaled to 150 by 150, and return-data true asks
		// for the bitmap in the result rather than in a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 3);
	}

	/** Lets the user type a new nickname, shown in nameView. */
	public static void ShowDialog(Activity activity, final TextView nameView) {
		final EditText input = new EditText(activity);
		// Starts from the current name, so confirming without editing leaves it the same.
		input.setText(nameView.getText());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("修改昵称");
		builder.setView(input);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = input.getText().toString().trim();
				// After trimming, blank input is ignored and the old name stays.
				if (name.length() > 0) {
					nameView.setText(name);
				}
			}
		});
		builder.setNegativeButton("取消", null);
		shownDialog = builder.show();
	}

	/** Recompresses as JPEG, lowering the quality until it fits in 100 KB. */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Integer KB: up to 103423 bytes counts as 100 and stops the loop. Quality drops by 10
		// from 100 down to 10, so there are at most ten encodings, and a picture still too large
		// at 10 is kept as it is.
		while (out.size() / 1024 > 100 && quality > 10) {
			// The buffer is emptied so that each size check measures a single encoding.
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
		// If the bytes cannot be decoded, the original bitmap is returned instead of null.
		return result == null ? image : result;
	}

	/** The bitmap with rounded corners. */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The radius is one eighth of the shorter side, for example 160×120 gives 15.
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// The rounded rectangle is drawn first; SRC_IN then keeps bitmap pixels only where that
		// shape is opaque, so the order of these draws matters.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** The bitmap cut to the largest centred circle, for the round avatar. */
	public static Bitmap getCroppedBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the square source: for 200×150, size is 150, left 25 and top 0, so the source is
		// (25,0)-(175,150).
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}
}

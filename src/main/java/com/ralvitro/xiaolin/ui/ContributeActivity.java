/*
 * Lets the user write a contribution with a title of up to 16 characters, a body of up to 300 and
 * an optional picture, then submits it. onCreate restores a draft of title, body, Base64 picture
 * and picture path from the "saveContent" preferences. finish then either shows DraftSaveDialog,
 * simply closes after a finished submission, or writes the empty fields back. Pictures arrive
 * through onActivityResult: a gallery pick or camera shot first goes to
 * ContributeCutPictureActivity, and its result is checked, shown and encoded. startSubmit uploads
 * the picture first through handler and saveRunnable when one is set; otherwise it starts
 * SubmitContributeTask directly.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.BitmapUtils;
import com.ralvitro.xiaolin.view.DraftSaveDialog;
import com.ralvitro.xiaolin.view.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class ContributeActivity extends Activity {
	EditText contentEditText;
	EditText titleEditText;// 内容，标题输入框
	ImageView pictureView;// 图片预览
	private ImageView pictureAddView;// 添加图片
	ImageView pictureRemoveView;// 删除图片添加
	TextView submitView;// 提交投稿请求
	TextView helpView;// 投稿帮助
	TextView countView;// 字数
	ProgressDialog progressDialog;
	private BitmapUtils imageHelper;
	private SharedPreferences prefs;
	InputMethodManager inputMethodManager;
    Context context;
    // 文件名和文件路径
	public static String prefsName = "saveContent";// 偏好设置文件名
	String pendingId = "-1";
	/**
	 * File path of the current picture; startSubmit takes a non-empty value to mean the picture is
	 * uploaded first.
	 */
	String picturePath = "";
	String extraText = "";
    String titleText = "";
    String contentText = "";
	/**
	 * Base64 text of the current picture, empty when there is none; finish treats a non-empty
	 * value as a draft worth keeping.
	 */
	String pictureData = "";
	boolean finished;
	String infoText;
	String userName;
	String tipText;
	String noteText;
	String userId, submitTitle, submitContent;
	/**
	 * startSubmit posts this to handler only when picturePath is set.
	 */
	Runnable saveRunnable = new UploadPhotoRunnable(this);
	Handler handler = new UploadPhotoHandler(this);
	boolean closed = false;

	final void submitContribution() {// 投稿的内容投向服务器
		// Starts a new SubmitContributeTask on each call; startSubmit comes straight here when
		// there is no picture.
		new SubmitContributeTask(this).execute();
	}

	/**
	 * 投稿成功后弹出提示框并收起键盘
	 */
	static void showSubmitSuccess(ContributeActivity activity) {
		// Concatenating a null name would put the word "null" into the message, so a missing name
		// becomes empty.
		if (activity.userName == null) {
			activity.userName = "";
		}
		String message = "尊敬的“" + activity.userName
				+ "”用户， 您的投稿已成功上传至笑林寺， 其他用户可以对您的投稿进行审核。 如果您的投稿获取更多的人气， 就更有机会通过。 如果您的投稿通过了， 将有机会在笑林寺列表中展示。同时，您的积分和经验值也会相应增加。感谢您的来稿，欢迎再次投稿。";
		MessageDialog dialog = new MessageDialog(activity, message);
		dialog.setCancelable(false);
		dialog.show();
		// The keyboard is hidden only after the dialog is shown, using the body field's window
		// token.
		activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
	}

	/**
	 * 开始提交：有图片时先上传图片，否则直接提交投稿
	 */
	static void startSubmit(ContributeActivity activity) {
		activity.progressDialog.setMessage("正在提交投稿，请稍后...");
		activity.progressDialog.show();
		// From here on submitView ignores taps, so a second tap cannot start another submission.
		activity.submitView.setClickable(false);
		// TextUtils.isEmpty treats both null and "" as no picture.
		if (!TextUtils.isEmpty(activity.picturePath)) {
			activity.handler.post(activity.saveRunnable);
		} else {
			activity.submitContribution();
		}
	}

    /**
     * 放弃编辑，检测输入框的值，判断是否需要保存，决定关闭或保存草稿
     */
    @Override
    public void finish() {
        // The soft keyboard is hidden before any of the three outcomes below.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);

        // Only the fields are checked, not what the EditTexts show. Any one non-empty field is
        // enough; the dialog and its callback then take over, and super.finish is not called here.
        if (!pictureData.equals("") || !titleText.equals("") || !contentText.equals("")) {//有草稿是需要保存
            DraftSaveDialog dialog = new DraftSaveDialog(this, titleText, contentText, pictureData, picturePath);
            dialog.setCallback(new ContributeCloseListener(this));
            dialog.show();
        } else if(finished){//是否表态已经提交完成
            super.finish();
            closed = true;
        } else {
            // All three draft fields are empty on this path, so this overwrites the saved title,
            // body and picture with empty strings. picturePath is stored as it is and may be
            // non-empty.
            SharedPreferences.Editor editor = getSharedPreferences(prefsName, Activity.MODE_APPEND).edit();
            editor.putString("inputCbtEditText", titleText);
            editor.putString("inputCbEditText", contentText);
            editor.putString("inputBitmap", pictureData);
            editor.putString("fullPathFileName", picturePath);
            editor.commit();
            super.finish();
            closed = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the camera picture coming back from ContributeCutPictureActivity; the
        // bitmap arrives through the static sharedBitmap, not through data.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Without mounted external storage the result is dropped and no message is shown.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            final Bitmap bmp = this.imageHelper.sharedBitmap;
            // Pictures under 100 px on either side are rejected, e.g. 120×90 fails on its height.
            if (bmp.getWidth() < 100 || bmp.getHeight() < 100) {
                AppUtils.showToast(this, "您上传的图片不符合规范，请重新选择!");
                return;
            }
            picturePath = BitmapUtils.saveBitmap(bmp);
            pictureView.setImageBitmap(bmp);
            pictureData = this.imageHelper.encodeBase64(bmp);
            pictureRemoveView.setVisibility(View.VISIBLE);
            // Clearing the shared bitmap means the next pick starts with no leftover bitmap.
            this.imageHelper.sharedBitmap = null;
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // If reading fails below, buffer stays this empty array, decoding gives null and the
            // lost-picture toast appears.
            byte[] buffer = new byte[0];
            Uri uri = data.getData();
            try {
                ContentResolver resolver = this.getContentResolver();
                InputStream input = resolver.openInputStream(Uri.parse(uri.toString()));
                byte[] buf = new byte[1024];
                int length = -1;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while ((length = input.read(buf)) != -1)
                    baos.write(buf, 0, length);
                byte[] bytesRead = baos.toByteArray();
                baos.close();
                input.close();
                buffer = bytesRead;
                int bytes = buffer.length;
                // The limit is 8 MB counted in whole kilobytes: 9,000,000 bytes gives 8789 KB and
                // is rejected, while exactly 8,388,608 bytes gives 8192 and passes.
                if (bytes / 1024 > 8 * 1024) {
                    AppUtils.showToast(this, "您上传的图片太大，请重新选择!");
                    return;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes at a quarter of each side, which is a sixteenth of the pixels, e.g.
            // 2000×1600 becomes 500×400.
            opts.inSampleSize = 4;
            Bitmap bmp = buffer != null ? BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts) : null;
            if (bmp != null) {
                // The 25 px floor applies to the sampled bitmap, so it matches roughly 100 px in
                // the source image.
                if (bmp.getWidth() >= 25 && bmp.getHeight() >= 25) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The file path is read from the MediaStore DATA column of the first row for
                    // this URI.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    cursor.close();

                    pictureView.setImageBitmap(bmp);
                    pictureData = this.imageHelper.encodeBase64(bmp);
                    pictureRemoveView.setVisibility(View.VISIBLE);
                    this.imageHelper.sharedBitmap = null;
                } else {
                    AppUtils.showToast(this, "您上传的图片不符合规范，请重新选择!");
                }
            } else {
                AppUtils.showToast(this, "图片已丢失，请检查图片");
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap cameraBitmap = (Bitmap) extras.getParcelable("data");
                Bitmap compressBitmap = this.imageHelper.compressBitmap(context, cameraBitmap);
                if (compressBitmap != null) {
                    picturePath = BitmapUtils.saveBitmap(compressBitmap);
                    pictureView.setImageBitmap(compressBitmap);
                    pictureData = this.imageHelper.encodeBase64(compressBitmap);
                    pictureRemoveView.setVisibility(View.VISIBLE);
                } else {
                    // When compression gives no bitmap, the system crop action is asked for a
                    // 300×300 result and started with request 3, so its result returns into this
                    // same branch.
                    Uri Uridata = data.getData();
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(Uridata, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("outputX", 300);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 3);
                }
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                ContentResolver resolver = this.getContentResolver();
                InputStream input = resolver.openInputStream(Uri.parse(uri.toString()));
                BitmapUtils.sharedBitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
                BitmapUtils.sharedBitmap = null; // no earlier pick is shown instead
            }
            Intent intent = new Intent(ContributeActivity.this, ContributeCutPictureActivity.class);
            intent.putExtra("getPictureType", 1);
            startActivityForResult(intent, 1);
        } else if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            Intent intent = new Intent(ContributeActivity.this, ContributeCutPictureActivity.class);
            intent.putExtras(extras);
            intent.putExtra("getPictureType", 2);
            startActivityForResult(intent, 2);
        }
        // Branches that return early above skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.context=this;
		setContentView(R.layout.activity_contribute);
		titleEditText = (EditText) findViewById(R.id.contribute_title);
		contentEditText = (EditText) findViewById(R.id.contribute_content);
		pictureView = (ImageView) findViewById(R.id.contribute_image);
		pictureRemoveView = (ImageView) findViewById(R.id.contribute_delete);
		pictureAddView = (ImageView) findViewById(R.id.contribute_add);
		submitView = (TextView) findViewById(R.id.contribute_submit);
		helpView = (TextView) findViewById(R.id.contribute_help);
		countView = (TextView) findViewById(R.id.contribute_word_count);
		this.imageHelper = new BitmapUtils();

        String titleHint = context.getString(R.string.hint_title);
        // The hint's "%s" is filled with 16, the same limit the title length filter sets below.
        titleHint = titleHint.replace("%s", String.valueOf(16));
        titleEditText.setHint(titleHint);
        contentEditText.setHint(context.getString(R.string.hint_content));


		// Restores the draft that finish wrote; each missing key reads as an empty string.
		prefs = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		if (prefs != null) {
			titleText = prefs.getString("inputCbtEditText", "");
			contentText = prefs.getString("inputCbEditText", "");
			pictureData = prefs.getString("inputBitmap", "");
			picturePath = prefs.getString("fullPathFileName", "");

			if (!titleText.equals("")) {
				titleEditText.setText(titleText);
			}
			if (!contentText.equals("")) {
				contentEditText.setText(contentText);
			}
			if (!pictureData.equals("")) {
				// The saved picture is rebuilt from its Base64 text, not loaded from picturePath.
				this.pictureView.setImageBitmap(this.imageHelper.decodeBase64(pictureData));
				this.pictureRemoveView.setVisibility(View.VISIBLE);
			}
		}
		progressDialog = new ProgressDialog(context);
		// Back can cancel the progress dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		String wordLimit = context.getString(R.string.contribute_word_limit);
		wordLimit = wordLimit.replace("%s", String.valueOf(300));
		countView.setText(wordLimit);

		// LengthFilter cuts off input beyond 300 characters, the same figure shown in countView.
		InputFilter lengthfilter = new InputFilter.LengthFilter(300);
		contentEditText.setFilters(new InputFilter[]{lengthfilter});

		InputFilter lengthfilter0 = new InputFilter.LengthFilter(16);
		titleEditText.setFilters(new InputFilter[]{lengthfilter0});

		this.pictureView.setOnClickListener(new PhotoPickClickListener(this));//投稿页面点击了加好监听
		this.pictureRemoveView.setOnClickListener(new DeletePhotoClickListener(this));
		this.pictureAddView.setOnClickListener(new ContributeFinishClickListener(this));
		this.contentEditText.addTextChangedListener(new ContentTextWatcher(this));//输入框字数的监听
		this.titleEditText.addTextChangedListener(new TitleTextWatcher(this));
		this.submitView.setOnClickListener(new SubmitClickListener(this));//提交
		this.helpView.setOnClickListener(new ResetFormClickListener(this));

		// ShowKeyboardTask runs once, 100 ms from now, on the Timer's own thread.
		new Timer().schedule(new ShowKeyboardTask(this), 100);
	}

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    Handler delayHandler = new SubmitResultHandler(this);

}

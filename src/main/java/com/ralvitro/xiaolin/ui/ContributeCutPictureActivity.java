/*
 * Shows a picture so the user can turn it before use; ContributeActivity opens it for both gallery
 * and camera picks. The "getPictureType" extra picks the source. Type 2 takes the camera bitmap
 * from the "data" extra, type 1 takes the static BitmapUtils.sharedBitmap, and any other value
 * shows nothing. The bitmap field holds the current picture, which rotatePicture replaces with a
 * turned copy. The cancel, rotate and confirm views each get their own listener.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.util.BitmapUtils;

public class ContributeCutPictureActivity extends Activity {
    int pictureType;
    Bitmap bitmap;
    ImageView pictureView;
    private Bundle extras;
    private float rotation = 0.0f;
    private TextView cancelView;// 取消
    private TextView rotateView;// 旋转
    private TextView confirmView;// 确定图片

    float scaleX = 1.0f, scaleY = 1.0f;

    /**
     * 将图片旋转90度并重新显示
     */
    static void rotatePicture(ContributeCutPictureActivity activity) {
        // Without a bitmap there is nothing to turn. Each call rotates the current bitmap a further
        // 90° clockwise and swaps its sides, e.g. 300×200 becomes 200×300.
        if (activity.bitmap == null) {
            return;
        }
        int width = activity.bitmap.getWidth();
        int height = activity.bitmap.getHeight();
        activity.scaleX = (float) (activity.scaleX * 1.0);
        activity.scaleY = (float) (activity.scaleY * 1.0);
        Matrix matrix = new Matrix();
        matrix.postScale(activity.scaleX, activity.scaleY);
        // setRotate 会覆盖上面的缩放
        matrix.setRotate(90.0f);
        // Builds a new bitmap from the whole source through the matrix with filtering on; the
        // field then holds this turned copy.
        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, width, height, matrix, true);
        activity.pictureView.setImageBitmap(activity.bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contribute_cut_picture);

        this.cancelView = (TextView) findViewById(R.id.contribute_cut_picture_cancel);
        this.rotateView = (TextView) findViewById(R.id.contribute_cut_picture_rotate);
        this.confirmView = (TextView) findViewById(R.id.contribute_cut_picture_confirm);
		this.pictureView = (ImageView) findViewById(R.id.contribute_cut_image);
		Intent intent = this.getIntent();
		if (intent != null) {
            // With no extra the type is 0 and neither branch runs, so bitmap stays null and
            // rotatePicture does nothing.
            this.pictureType = intent.getIntExtra("getPictureType", 0);
            if (this.pictureType == 2) {
                this.extras = intent.getExtras();// 得到Bundle
                Bitmap cameraBitmap = (Bitmap) extras.get("data");
                bitmap = cameraBitmap;
                if (bitmap != null) {
                    pictureView.setImageBitmap(bitmap);
                    // The camera picture is stretched to fill its parent layout; a type 1 picture
                    // keeps its existing layout parameters.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    pictureView.setLayoutParams(params);
                }
            } else if (this.pictureType == 1) {
                // ContributeActivity's request-4 branch fills this just before starting this
                // activity; it is null when decoding failed there.
                this.bitmap = BitmapUtils.sharedBitmap;
                if (this.bitmap != null) {
                    this.pictureView.setImageBitmap(this.bitmap);
                }
            }
        }

        // 操作
        this.cancelView.setOnClickListener(new CutPictureCloseListener(this));
        this.rotateView.setOnClickListener(new CutPictureActionListener(this));
        this.confirmView.setOnClickListener(new CutPictureConfirmListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

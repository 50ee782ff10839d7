/*
 * Sizes and shows MyCheckActivity's cover image when its bitmap arrives. The height in the
 * supplied layout params is recomputed from the bitmap's height and width and the params' width,
 * and the params are applied before the bitmap is set. A null bitmap hides the view.
 */
package com.ralvitro.xiaolin.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.BitmapCallback;

// ---------------------------------------------------------------------------
// ImageLoadCallback -- 作品图片加载回调
// ---------------------------------------------------------------------------

final class ImageLoadCallback implements BitmapCallback
{
    final MyCheckActivity activity;
    private final LinearLayout.LayoutParams layoutParams;

    ImageLoadCallback(MyCheckActivity act, LinearLayout.LayoutParams lp)
    {
        super();
        this.activity = act;
        this.layoutParams = lp;
    }

    @Override
    public void onBitmapLoaded(Bitmap arg1)
    {
        if (arg1 != null)
        {
            int height = arg1.getHeight();
            int width = arg1.getWidth();
            // The caller's layout params object is changed in place. Its width must already be
            // set, because only the height is derived here.
            this.layoutParams.height = AppUtils.scaleValue(height, width,
                    this.layoutParams.width);
            this.activity.coverImage.setLayoutParams(this.layoutParams);
            this.activity.coverImage.setVisibility(View.VISIBLE);
            this.activity.coverImage.setImageBitmap(arg1);
        }
        else
        {
            // GONE rather than INVISIBLE, so a missing image takes no layout space.
            this.activity.coverImage.setVisibility(View.GONE);
        }
    }
}

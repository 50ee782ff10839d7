/*
 * Builds the header shown above an article's comment list: the constructors inflate the layout and
 * look up its child views, and bindData fills them from a Bundle of article data. bindData picks
 * the favorite and agree icons from the shared collected-ids list and the article cache, sizes
 * either one animated image or a column of thumbnails with captions, and decides whether the plain
 * text shows. Its package-private fields are the state that HeadClickListener, CollectListener and
 * UncollectListener read and change later, so bindData must run before any tap.
 */
package com.ralvitro.xiaolin.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.ContentActivity;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.TimeFormatter;

public class ContentFragmentHeadView extends RelativeLayout {

	// 点赞按钮
	private TextView agreeText;
	// 评论数
	private TextView commentText;
	// 头像图片
	private ImageView avatarImage;
	// 昵称文本
	private TextView nameText;
	// 发布时间文本
	private TextView timeText;
	// 图文混排文本
	private TextView contentText;
	// 内容图片
	private ImageView contentImage;
	// 不点赞按钮
	private TextView disagreeText;

	// 收藏按钮
	private ImageView favoriteIcon;
	// 分享按钮
	private ImageView shareIcon;
	// 题目文本
	private TextView titleText;
	/**
	 * Receives the thumbnail images and caption texts that bindData adds, each image followed by
	 * its caption.
	 */
	private LinearLayout imageContainer;
	private String[] thumbUrls;
	String[] imageInfos;
	/**
	 * "1" marks an animated item; bindData overwrites it from the bundle, and HeadClickListener
	 * reads it to pick the viewer.
	 */
	String isGif = "0";
	String[] imageUrls;
	Context context;
	String mId;
	String shareUrl;
	String userContentIc;
	String userTitle;
	/**
	 * 0 means no vote, 2 agreed and 1 disagreed; HeadClickListener moves it between these and uses
	 * it to refuse repeated votes.
	 */
	int zanOrCai = 0;
	/**
	 * Decides whether a tap on the favorite icon collects or deletes; set here by bindData and
	 * flipped by the collect and uncollect callbacks.
	 */
	boolean favorited = false;
	private Rect tmpRect = new Rect();

	public ContentFragmentHeadView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.content_head_layout, this);
		initViews();
	}

	public ContentFragmentHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.content_head_layout, this);
		initViews();
	}

	private void initViews() {
		imageContainer = (LinearLayout) findViewById(R.id.imageContainer);
		avatarImage = (ImageView) findViewById(R.id.contentUserImage);
		nameText = (TextView) findViewById(R.id.contentNickName);
		timeText = (TextView) findViewById(R.id.contentUserUpDate);
		contentText = (TextView) findViewById(R.id.contentTextTextView);
		contentImage = (ImageView) findViewById(R.id.imageView);
		commentText = (TextView) findViewById(R.id.commentNumbers);
		agreeText = (TextView) findViewById(R.id.imageAgree);
		disagreeText = (TextView) findViewById(R.id.imageDisagree);
		favoriteIcon = (ImageView) findViewById(R.id.favoriteIcon);
		shareIcon = (ImageView) findViewById(R.id.shareIcon);
		titleText = (TextView) findViewById(R.id.contentTextTitle);
	}

	/**
	 * The width and height arrays are indexed alongside imageInfos, so they need at least as many
	 * entries when thumbnails are built.
	 */
	public final void bindData(Bundle newsBundle) {
		zanOrCai = newsBundle.getInt("zanOrCai");
		mId = newsBundle.getString("mId");
		isGif = newsBundle.getString("isGif");
		userTitle = newsBundle.getString("user_title");
		userContentIc = newsBundle.getString("user_content_ic");
		shareUrl = newsBundle.getString("mshareUrl");

		// Only a logged-in user can get the selected icon; when logged out, or when the list is
		// empty, the normal icon is shown.
		if (GlobalApplication.userInfo != null) {
			String id = mId;
			int count = AppConstants.userCollectIdsList.size();

			if (count > 0) {
				// A match sets the selected icon and breaks with favorited true; each miss resets
				// it to false, so a full scan with no match leads to the normal icon.
				for (int i = 0; i < count; i++) {
					if (AppConstants.userCollectIdsList.get(i).equals(id)) {
						favoriteIcon.setImageResource(R.drawable.new_detail_favorite_icon_seleted);
						favorited = true;
						break;
					}

					favorited = false;
				}

				if (!favorited) {
					favoriteIcon.setImageResource(R.drawable.new_detail_favorite_icon_normal);
				}
			}
			else {
				favoriteIcon.setImageResource(R.drawable.new_detail_favorite_icon_normal);
			}
		}
		else {
			favoriteIcon.setImageResource(R.drawable.new_detail_favorite_icon_normal);
		}

		avatarImage.setBackgroundResource(R.drawable.app_icon);
		nameText.setText(newsBundle.getString("user_name"));
		timeText.setText(TimeFormatter.formatTime(newsBundle.getString("user_time")));
		final String imageText = newsBundle.getString("user_content_text");
		final int position = newsBundle.getInt("position");
		contentText.setText(imageText);

		String integer = newsBundle.getString("user_content_ic");
		String[] widths = newsBundle.getStringArray("width");
		String[] height = newsBundle.getStringArray("height");

		if (integer == null) {
			integer = "";
		}

		// The single top image is used only for an animated item whose URL is neither empty nor
		// "0"; otherwise it is removed from the layout.
		if (!integer.equals("") && !integer.equals("0") && isGif.equals("1")) {
			// 动图
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
			// Width is the display width; the height comes from AppUtils.scaleValue only when both
			// sizes are present and not the text "null", else the existing height stays and w and
			// h stay 0.
			layoutParams.width = ContentActivity.instance.getWindowManager().getDefaultDisplay().getWidth();
			String phototHeight = height[0];
			String photoWidth = widths[0];
			int h = 0;
			int w = 0;

			// Sizes must be decimal integer strings for Integer.parseInt.
			if (phototHeight != null && !"null".equals(phototHeight) && photoWidth != null && !"null".equals(photoWidth)) {
				h = Integer.parseInt(phototHeight);
				w = Integer.parseInt(photoWidth);
				layoutParams.height = AppUtils.scaleValue(h, w, layoutParams.width);
			}

			contentImage.setLayoutParams(layoutParams);
			contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// PhotoLoadListener gets the same layout params and original sizes so it can size the
			// view again once the image arrives.
			GlobalApplication.imageLoader.displayImage(integer, contentImage, GlobalApplication.imageOptions, new PhotoLoadListener(this, contentImage, layoutParams, w, h));
			contentImage.setVisibility(View.VISIBLE);
		}
		else {
			contentImage.setVisibility(View.GONE);
		}

		agreeText.setText(newsBundle.getString("user_agree_numbers"));
		disagreeText.setText(newsBundle.getString("user_disagree_numbers"));
		titleText.setText(newsBundle.getString("user_title"));
		// This background replaces the app_icon one set above, and the name and time are written
		// again with the same values.
		avatarImage.setBackgroundResource(R.drawable.more_setting_offline_image_shape);
		nameText.setText(newsBundle.getString("user_name"));
		timeText.setText(TimeFormatter.formatTime(newsBundle.getString("user_time")));
		// The helper is obtained with this context before its static call. A true result is
		// treated as an earlier agree: here it selects the agree icon, and in HeadClickListener it
		// blocks a new agree, which that class stores by passing false.
		ArticleCacheHelper.getInstance(context);
		boolean hasAgreed = ArticleCacheHelper.recordAgree(mId, true);

		if (zanOrCai == 2 || hasAgreed) {
			Drawable drawable = agreeText.getResources().getDrawable(R.drawable.agree_image_seleted);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			agreeText.setCompoundDrawables(drawable, null, null, null);
		}
		else {
			Drawable drawable = agreeText.getResources().getDrawable(R.drawable.agree_image);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			agreeText.setCompoundDrawables(drawable, null, null, null);
		}

		// Hide Content
		contentText.setVisibility(View.GONE);
		// 缩略图Url
		thumbUrls = newsBundle.getStringArray("imageUrls_Thumb");
		// 图片Url
		imageUrls = newsBundle.getStringArray("imageUrls");
		imageInfos = newsBundle.getStringArray("imageInfos");

		// The text is shown when entry 0 of both arrays is empty, when an animated item has a
		// caption, or when an ordinary item has no image URL. An empty imageText hides it again as
		// the last rule; for example, isGif "0", imageUrls[0] "" and text "abc" leave it visible.
		// The comment count and every click listener are set only inside this block.
		if (imageInfos != null && imageUrls != null) {
			if (imageInfos[0].equals("") && imageUrls[0].equals("")) {
				contentText.setVisibility(View.VISIBLE);
			}

			if (!imageInfos[0].equals("") && !isGif.equals("0")) {
				contentText.setVisibility(View.VISIBLE);
			}

			if (imageUrls[0].equals("") && isGif.equals("0")) {
				contentText.setVisibility(View.VISIBLE);
			}

			if (imageText.equals("")) {
				contentText.setVisibility(View.GONE);
			}

			// The thumbnail column is built only for ordinary items; animated items use the single
			// top image instead.
			if (isGif.equals("0")) {
				// h and w live outside the loop, so an entry without usable sizes passes the
				// previous entry's values to its ThumbLoadListener.
				int h = 0;
				int w = 0;
				TextView imageInfo = null;
				ImageView imageUrl = null;

				for (int i = 0; i < imageInfos.length; i++) {
					// The test reads entry 0 on every pass, so either every entry gets a caption
					// view or none does; the same holds for the images below.
					if (imageInfos[0].equals("0") || imageInfos[0].equals("")) {
						imageInfo = null;
					}
					else {
						imageInfo = new TextView(context);
						imageInfo.setTextColor(context.getResources().getColor(R.color.body_content_textview_color));
					}

					if (imageUrls[0].equals("0") || imageUrls[0].equals("")) {
						imageUrl = null;
					}
					else {
						imageUrl = new ImageView(context);
					}

					if (imageUrl != null) {
						// Each thumbnail starts at 420 by 200; its width then becomes the display
						// width, and with no usable size the height stays 200.
						imageUrl.setLayoutParams(new LinearLayout.LayoutParams(420, 200));
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageUrl.getLayoutParams();
						layoutParams.width = ContentActivity.instance.getWindowManager().getDefaultDisplay().getWidth();
						String phototHeight = height[i];
						String photoWidth = widths[i];

						if (phototHeight != null && !"null".equals(phototHeight) && photoWidth != null && !"null".equals(photoWidth)) {
							h = Integer.parseInt(phototHeight);
							w = Integer.parseInt(photoWidth);
							layoutParams.height = AppUtils.scaleValue(h, w, layoutParams.width);
						}

						imageUrl.setLayoutParams(layoutParams);
						imageUrl.setScaleType(ImageView.ScaleType.FIT_XY);
						imageContainer.addView(imageUrl);
						GlobalApplication.imageLoader.displayImage(thumbUrls[i], imageUrl, GlobalApplication.imageOptions, new ThumbLoadListener(this, imageUrl, layoutParams, w, h));
						// Tapping a thumbnail opens the viewer at its own index i.
						imageUrl.setOnClickListener(new HeadClickListener(this, 4, i, imageInfos[i], agreeText, disagreeText, favoriteIcon));
					}

					if (imageInfo != null) {
						imageInfo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						imageInfo.setText(imageInfos[i]);
						AppUtils.applyFontSize(imageInfo, titleText);
						imageContainer.addView(imageInfo);
					}
				}
			}

			commentText.setText(newsBundle.getString("user_comment"));
			agreeText.setText(newsBundle.getString("user_agree_numbers"));
			disagreeText.setText(newsBundle.getString("user_disagree_numbers"));
			// Action codes are 1 agree, 2 disagree, 3 share, 4 open image (index 0 for the top
			// image) and 5 favorite; for the other actions the list position is passed as the
			// index.
			agreeText.setOnClickListener(new HeadClickListener(this, 1, position, imageText, agreeText, disagreeText, favoriteIcon));
			disagreeText.setOnClickListener(new HeadClickListener(this, 2, position, imageText, agreeText, disagreeText, favoriteIcon));
			shareIcon.setOnClickListener(new HeadClickListener(this, 3, position, imageText, agreeText, disagreeText, favoriteIcon));
			contentImage.setOnClickListener(new HeadClickListener(this, 4, 0, imageText, agreeText, disagreeText, favoriteIcon));
			favoriteIcon.setOnClickListener(new HeadClickListener(this, 5, position, imageText, agreeText, disagreeText, favoriteIcon));
			AppUtils.applyFontSize(contentText, titleText);
		}
	}

}

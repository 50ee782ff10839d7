/*
 * Holds the views of one article row plus a few values copied from its ArticleBean. bindViews
 * looks the views up once per inflated row, and bindData must follow to fill them from the article
 * at a position. bindData sizes the main image to the screen width and then chooses between a
 * single image with a play icon and a column of inflated pictures. The global auto-load settings
 * decide whether images load. It also works out and caches the agree state on the bean, marks the
 * collect icon for a logged-in user, and gives one ArticleClickListener to four of the views.
 * cachedWidth is static and shared by every holder.
 */
package com.ralvitro.xiaolin.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.PositionListener;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.More_Fragment;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.ArticleClickListener;
import com.ralvitro.xiaolin.util.TimeFormatter;

import java.io.Serializable;
import java.util.List;

public final class ArticleItemHolder implements Serializable {
	public TextView nameView;
	public TextView contentView;
	public TextView topView;
	public TextView downView;
	public TextView timeView;
	public TextView commentView;
	public TextView idView;
	public String articleId;
	public String category;
	public String type;
	public String picUrl;
	public TextView titleView;
	public ImageView bgImage;
	public ImageView contentImage;
	public ImageView iconView;
	public ImageView topIcon;
	public ImageView downIcon;
	public ImageView playIcon;
	public LinearLayout picContainer;
	public ImageView typeIcon;
	/**
	 * Width used for every inflated picture in every row. 0 means not yet measured.
	 */
	public static int cachedWidth = 0;

	/**
	 * Must run before bindData, which dereferences all of these fields. Several fields receive a
	 * different kind of content than their names suggest; see bindData.
	 */
	public static void bindViews(View paramView, ArticleItemHolder paramArticleItemHolder) {
		paramArticleItemHolder.bgImage = ((ImageView) paramView
				.findViewById(R.id.article_list_item_mark_bg));
		paramArticleItemHolder.titleView = ((TextView) paramView
				.findViewById(R.id.article_list_item_title));
		paramArticleItemHolder.nameView = ((TextView) paramView
				.findViewById(R.id.article_list_item_name));
		paramArticleItemHolder.commentView = ((TextView) paramView
				.findViewById(R.id.article_list_item_content));
		paramArticleItemHolder.contentImage = ((ImageView) paramView
				.findViewById(R.id.article_list_item_image));
		paramArticleItemHolder.topView = ((TextView) paramView
				.findViewById(R.id.article_list_item_top));
		paramArticleItemHolder.downView = ((TextView) paramView
				.findViewById(R.id.article_list_item_down));
		paramArticleItemHolder.topIcon = ((ImageView) paramView
				.findViewById(R.id.article_list_item_icon_top));
		paramArticleItemHolder.timeView = ((TextView) paramView
				.findViewById(R.id.article_list_item_time));
		paramArticleItemHolder.downIcon = ((ImageView) paramView
				.findViewById(R.id.article_list_item_icon_down));
		paramArticleItemHolder.idView = ((TextView) paramView
				.findViewById(R.id.article_list_item_posterId));
		paramArticleItemHolder.playIcon = ((ImageView) paramView
				.findViewById(R.id.article_list_item_playicon));
		paramArticleItemHolder.picContainer = ((LinearLayout) paramView
				.findViewById(R.id.article_list_item_picContainer));
		paramArticleItemHolder.typeIcon = ((ImageView) paramView.findViewById(R.id.article_list_item_type));
	}

	/**
	 * Reads the article at paramInt from paramArticleList and writes to the views of
	 * paramArticleItemHolder. The ImageClickListener instances receive this holder instead.
	 */
	public final void bindData(Context context, ArticleItemHolder paramArticleItemHolder, int paramInt, ArticleList paramArticleList, PositionListener paramPositionListener, LayoutInflater paramLayoutInflater) {
		ArticleBean article = (ArticleBean) paramArticleList.getArticles().get(paramInt);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) paramArticleItemHolder.contentImage.getLayoutParams();
		// The image spans the screen. Its height comes from AppUtils.scaleValue(height, width,
		// screenWidth) only when both size strings are present and not the text "null". Otherwise
		// the layout's height is kept. Non-numeric sizes make Integer.parseInt throw.
		layoutParams.width = GlobalApplication.screenWidth;
		String heightString = article.getHeight();
		String widthString = article.getWidth();
		if ((heightString != null)
				&& (!"null".equals(heightString))
				&& (widthString != null)
				&& (!"null".equals(widthString)))
			layoutParams.height = AppUtils.scaleValue(Integer.parseInt(heightString), Integer.parseInt(widthString), layoutParams.width);
		paramArticleItemHolder.contentImage.setLayoutParams(layoutParams);
		List localList = article.getPicDetails();
		// Example: commentCount 2 shows the type_hot badge. Values 0 or 3 hide the badge.
		switch (article.getCommentCount()) {
		default:
			paramArticleItemHolder.typeIcon.setVisibility(View.GONE);
			break;
		case 1:
			paramArticleItemHolder.typeIcon.setVisibility(View.VISIBLE);
			paramArticleItemHolder.typeIcon.setImageResource(R.drawable.type_recommend);
			break;
		case 2:
			paramArticleItemHolder.typeIcon.setVisibility(View.VISIBLE);
			paramArticleItemHolder.typeIcon.setImageResource(R.drawable.type_hot);
			break;
		}
		paramArticleItemHolder.bgImage
				.setBackgroundResource(R.drawable.icon_deal);
		// The view names do not match their content: titleView shows the name, nameView shows the
		// formatted time, timeView shows the comment, idView shows the title, and commentView
		// shows the author field.
		paramArticleItemHolder.titleView.setText(article.getName());
		paramArticleItemHolder.nameView.setText(TimeFormatter.format(article.getTime()));
		paramArticleItemHolder.timeView.setText(article.getComment());
		paramArticleItemHolder.idView.setText(article.getTitle());
		String summary = article.getAuthor();
		if (summary == null)
			summary = "";
		// A summary that is null or only whitespace hides the text view, but its text is still
		// set.
		if (summary.trim().equals(""))
			paramArticleItemHolder.commentView.setVisibility(View.GONE);
		else
			paramArticleItemHolder.commentView.setVisibility(View.VISIBLE);
		paramArticleItemHolder.commentView.setText(summary);
		AppUtils.applyFontSize(paramArticleItemHolder.commentView,
				paramArticleItemHolder.idView);
		paramArticleItemHolder.topView.setText(article.getTop());
		paramArticleItemHolder.downView.setText(article.getDown());
		paramArticleItemHolder.articleId = article.getId();
		paramArticleItemHolder.category = article.getCategory();
		paramArticleItemHolder.picUrl = article.getPicUrl();
		paramArticleItemHolder.type = article.getType();
		// Hidden by default. Only the category "1" branch shows the play icon.
		paramArticleItemHolder.playIcon.setVisibility(View.GONE);
		// A picUrl of "" or "0" means no picture, and both image areas are hidden. picUrl must not
		// be null here.
		if ((!paramArticleItemHolder.picUrl.equals(""))
				&& (!paramArticleItemHolder.picUrl.equals("0"))) {
			String thumbStr = article.getThumbnail();
			if ((thumbStr == null) || (thumbStr.equals("")))
				thumbStr = "0";
			article.setLoadUrl(paramArticleItemHolder.picUrl);
			String contentStr = article.getPicUrl();
			if (paramArticleItemHolder.category.equals("1")) {
				paramArticleItemHolder.picContainer.setVisibility(View.GONE);
				paramArticleItemHolder.contentImage.setVisibility(View.VISIBLE);
				// An image loads when auto-image is on and autoBtnId is 1, or 2 while Wi-Fi is
				// connected. It also loads when thumbnail is "1" and picUrl is not "0". For
				// example, auto-image on, autoBtnId 2, no Wi-Fi and thumbnail "0" displays the
				// empty URL instead.
				if (((More_Fragment.autoImageEnabled) && ((More_Fragment.autoBtnId == 1) || ((More_Fragment.autoBtnId == 2) && (GlobalApplication.isWifiConnected(context)))))
						|| ((thumbStr.equals("1")) && (!contentStr.equals("0"))))
					GlobalApplication.imageLoader.displayImage(contentStr, paramArticleItemHolder.contentImage,
							GlobalApplication.imageOptions, GlobalApplication.imageLoadListener);
				else
					GlobalApplication.imageLoader.displayImage("", paramArticleItemHolder.contentImage,
							GlobalApplication.imageOptions, GlobalApplication.imageLoadListener);
				paramArticleItemHolder.playIcon.setVisibility(View.VISIBLE);
				paramArticleItemHolder.picContainer.setVisibility(View.GONE);
			} else {
				paramArticleItemHolder.playIcon.setVisibility(View.GONE);
				if (((More_Fragment.autoImageEnabled) && ((More_Fragment.autoBtnId == 1) || ((More_Fragment.autoBtnId == 2) && (GlobalApplication.isWifiConnected(context)))))
						|| ((thumbStr.equals("1")) && (!contentStr.equals("0")))) {
					paramArticleItemHolder.picContainer.setVisibility(View.VISIBLE);
					paramArticleItemHolder.picContainer.removeAllViews();
					// getWidth reports the laid-out width, not the measured one. If the container
					// has not been laid out yet, this stays 0 and the measurement is retried on
					// the next bind.
					if (cachedWidth <= 0) {
						paramArticleItemHolder.picContainer.measure(0, 0);
						cachedWidth = paramArticleItemHolder.picContainer.getWidth();
					}
					// One ImageView is inflated per picture detail. Each is sized to cachedWidth
					// with a height from scaleHeight when both sizes are present, and then loaded.
					// After the last picture, the single content image is hidden.
					for (int i = 0; ; i++) {
						if (i >= localList.size()) {
							paramArticleItemHolder.contentImage
									.setVisibility(View.GONE);
							break;
						}
						paramArticleItemHolder.playIcon.setVisibility(View.GONE);
						PictureInfoBean picInfoBean = (PictureInfoBean) localList
								.get(i);
						ImageView imageView = (ImageView) paramLayoutInflater
								.inflate(R.layout.week_picture_image, null);
						String heightString2 = picInfoBean.getHeight();
						String widthString2 = picInfoBean.getWidth();
						if ((heightString2 != null)
								&& (!"null".equals(heightString2))
								&& (widthString2 != null)
								&& (!"null".equals(widthString2))) {
							int height = GlobalApplication
									.scaleHeight(Integer.parseInt(heightString2),
											Integer.parseInt(widthString2),
											cachedWidth);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									cachedWidth, height);
							lp.width = cachedWidth;
							lp.height = height;
							imageView.setLayoutParams(lp);
						}
						paramArticleItemHolder.picContainer.addView(imageView);
						GlobalApplication.imageLoader.displayImage(picInfoBean.getPicUrl(), imageView,
								GlobalApplication.imageOptions, null);
						// Every picture gets a listener built from the same article, so tapping
						// any of them opens the same image data.
						imageView
								.setOnClickListener(new ImageClickListener(
										this, context,
										article));
					}
				} else {
					// Auto-load is off, so the single image view gets an empty URL with the
					// placeholder listener and the picture column is hidden.
					GlobalApplication.imageLoader.displayImage("",
							paramArticleItemHolder.contentImage,
							GlobalApplication.imageOptions, GlobalApplication.placeholderLoadListener);
					paramArticleItemHolder.contentImage.setVisibility(View.VISIBLE);
					paramArticleItemHolder.picContainer.setVisibility(View.GONE);
				}
			}
		} else {
			paramArticleItemHolder.contentImage.setVisibility(View.GONE);
			paramArticleItemHolder.picContainer.setVisibility(View.GONE);
		}
		// The result is cached on the bean, so the agree lookup runs only while zanOrCai is 0.
		// recordAgree returning true gives 2, and false gives 1.
		if (article.getZanOrCai() == 0) {
			ArticleCacheHelper.getInstance(context);
			if (ArticleCacheHelper.recordAgree(paramArticleItemHolder.articleId, true))
				article.setZanOrCai(2);
			else
				article.setZanOrCai(1);
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, which is why each one
		// is given its minimum size first.
		if (article.getZanOrCai() == 2) {
			Drawable redThemeDrawable = paramArticleItemHolder.topView
					.getResources().getDrawable(R.drawable.redtheme);
			redThemeDrawable.setBounds(0, 0,
					redThemeDrawable.getMinimumWidth(),
					redThemeDrawable.getMinimumHeight());
			paramArticleItemHolder.topView.setCompoundDrawables(
					redThemeDrawable, null, null, null);
		} else {
			Drawable themeDrawable = paramArticleItemHolder.topView
					.getResources().getDrawable(R.drawable.theme);
			themeDrawable.setBounds(0, 0, themeDrawable.getMinimumWidth(),
					themeDrawable.getMinimumHeight());
			paramArticleItemHolder.topView.setCompoundDrawables(themeDrawable,
					null, null, null);
		}

		// flag becomes true only when a user is logged in and the article id is found by a linear
		// scan of userCollectIdsList. A null id never matches.
		boolean flag = false;
		if (GlobalApplication.userInfo != null) {
			boolean collectExists = false;
			String articleId = article.getId();
			if (AppConstants.userCollectIdsList.size() > 0) {
				for (int j = 0; j < AppConstants.userCollectIdsList.size(); j++) {
					if (((String) AppConstants.userCollectIdsList.get(j))
							.equals(articleId)) {
						paramArticleItemHolder.downIcon
								.setImageResource(R.drawable.icon_mark_selected);
						collectExists = true;
						break;
					}
				}
				if (!collectExists) {
					paramArticleItemHolder.downIcon
							.setImageResource(R.drawable.icon_mark_unselect);
				}
			} else {
				paramArticleItemHolder.downIcon
						.setImageResource(R.drawable.icon_mark_unselect);
			}
			flag = collectExists;
		} else {
			paramArticleItemHolder.downIcon
					.setImageResource(R.drawable.icon_mark_unselect);
		}
		// A single listener, built with the position, the list, the holder and the collected flag,
		// serves the agree text, its icon, the image and the collect icon.
		ArticleClickListener articleClickListener = new ArticleClickListener(
				context, paramInt, paramArticleList, paramArticleItemHolder,
				flag, paramPositionListener);
		paramArticleItemHolder.topView
				.setOnClickListener(articleClickListener);
		paramArticleItemHolder.topIcon
				.setOnClickListener(articleClickListener);
		paramArticleItemHolder.contentImage
				.setOnClickListener(articleClickListener);
		paramArticleItemHolder.downIcon
				.setOnClickListener(articleClickListener);
	}
}

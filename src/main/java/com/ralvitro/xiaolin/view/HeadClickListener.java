/*
 * Handles every tap on the header's buttons and images, choosing its branch by the action code
 * given at construction: agree, disagree, share, open the image viewer and favorite, while code 0
 * only shows a toast. It reads and updates the shared state on ContentFragmentHeadView. zanOrCai
 * keeps one vote per item, and favorited chooses between collect and delete requests, whose
 * replies go to CollectListener or UncollectListener.
 */
package com.ralvitro.xiaolin.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;
import cn.sharesdk.login.tpl.LoginActivity;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.GifPlayerActivity;
import com.ralvitro.xiaolin.ui.ImagePagerActivity;
import com.ralvitro.xiaolin.util.ShareHelper;
import com.ralvitro.xiaolin.util.ToastHelper;
import com.ralvitro.xiaolin.util.UserScorer;

final class HeadClickListener implements View.OnClickListener {
	final ContentFragmentHeadView head;
	int action = -1;
	/**
	 * The image position for action 4; for the other actions it is the list position handed to
	 * UserScorer.
	 */
	int index = 1;
	String shareText;
	TextView countView;
	TextView disagreeView;
	ImageView favIcon;

	HeadClickListener(ContentFragmentHeadView headView, int action, int index, String imageText, TextView countView, TextView disagreeView,
			ImageView favoriteView) {
		head = headView;
		this.action = action;
		this.index = index;
		shareText = imageText;
		this.countView = countView;
		this.disagreeView = disagreeView;
		favIcon = favoriteView;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;

		switch (action) {
		case 0:
			Toast.makeText(head.context, "评论 ,index = " + index, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// Runs only with no vote yet (0) or after a disagree (1), and only if the article
			// cache holds no earlier agree.
			if (head.zanOrCai == 0 || head.zanOrCai == 1) {
				ArticleCacheHelper.getInstance(head.context);
				boolean hasAgreed = ArticleCacheHelper.recordAgree(head.mId, true);

				if (!hasAgreed) {
					if (countView.getText().equals("null")) {
						return;
					}

					ToastHelper.showTip(true, countView, head.context);
					new UserScorer(head.context, index).submitScore(head.mId, "1");
					// For example "12" becomes "13"; the agree is then stored with recordAgree(id,
					// false) and zanOrCai set to 2, so later taps skip this branch.
					int agreeCount = Integer.parseInt(countView.getText().toString()) + 1;
					countView.setText(new StringBuilder(String.valueOf(agreeCount)).toString());
					Drawable drawable = countView.getResources().getDrawable(R.drawable.agree_image_seleted);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					countView.setCompoundDrawables(drawable, null, null, null);
					ArticleCacheHelper.getInstance(head.context);
					ArticleCacheHelper.recordAgree(head.mId, false);
					head.zanOrCai = 2;
				}
			}

			break;
		case 2:
			// Allowed with no vote or after an agree; zanOrCai becomes 1 below, which blocks a
			// second disagree.
			if (head.zanOrCai == 0 || head.zanOrCai == 2) {
				// As for agree, a count shown as the literal "null" aborts before parsing.
				if (countView.getText().equals("null")) {
					return;
				}
				ToastHelper.showTip(false, disagreeView, head.context);
				new UserScorer(head.context, index).submitScore(head.mId, "0");
				int disagreeCount = Integer.parseInt(disagreeView.getText().toString()) + 1;
				disagreeView.setText(new StringBuilder(String.valueOf(disagreeCount)).toString());
				// The agree count drops by one only when switching from an agree (zanOrCai 2), so
				// "13" becomes "12"; from 0 it is written back unchanged.
				int oppositeCount = Integer.parseInt(countView.getText().toString());

				if (head.zanOrCai != 0) {
					oppositeCount = Integer.parseInt(countView.getText().toString());
					oppositeCount--;
				}

				Drawable drawable = disagreeView.getResources().getDrawable(R.drawable.disagree_image_seleted);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				disagreeView.setCompoundDrawables(drawable, null, null, null);
				head.zanOrCai = 1;
				drawable = countView.getResources().getDrawable(R.drawable.agree_image);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				countView.setCompoundDrawables(drawable, null, null, null);
				countView.setText(oppositeCount + "");
			}

			break;
		case 3:
			// Blank text falls back to the title, and the field keeps the title, so later taps
			// share the title too.
			if (shareText.trim().equals("")) {
				shareText = head.userTitle;
				new ShareHelper(head.context, shareText, head.shareUrl, head.userContentIc).shareWithCallback(head.mId);
			}
			else {
				new ShareHelper(head.context, shareText, head.shareUrl, head.userContentIc).shareWithCallback(head.mId);
			}

			break;
		case 4:
			// 如果为动图,跳转到GifPlayerActivity
			if (head.isGif.equals("1")) {
				intent = new Intent(head.context, GifPlayerActivity.class);
			}
			else {
				intent = new Intent(head.context, ImagePagerActivity.class);
			}

			// The head's image arrays are read at tap time, so they reflect the last bindData.
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			bundle.putStringArray("images", head.imageUrls);
			bundle.putStringArray("imagesInfos", head.imageInfos);
			intent.putExtra("bundle", bundle);
			head.context.startActivity(intent);
			break;
		case 5:
			// Without a logged-in user, the login screen opens instead.
			if (GlobalApplication.userInfo != null) {
				AppConstants.onCompleteLisener collectListener;

				// favorited changes only when a reply callback runs, so taps made before the reply
				// arrives send the same request again.
				if (!head.favorited) {
					collectListener = new CollectListener(head, favIcon);
					AppConstants.userWay(head.context, head.mId, "3", collectListener);
				}
				else if (head.favorited) {
					collectListener = new UncollectListener(head, favIcon);
					// The delete id is the item id with "-0" appended, so "123" becomes "123-0".
					AppConstants.userDelete(head.context, new StringBuilder(String.valueOf(head.mId)).append("-0").toString(), "0", collectListener);
				}
			}
			else {
				intent = new Intent(head.context, LoginActivity.class);
				head.context.startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

}

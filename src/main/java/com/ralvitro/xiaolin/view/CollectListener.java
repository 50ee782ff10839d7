/*
 * Handles the reply to a favorite request sent by HeadClickListener. It adds the item's id to the
 * shared collected-ids list, shows the selected icon and a toast, and marks the header favorited.
 * It then reports a collect score, whose reply goes to CollectScoreListener.
 */
package com.ralvitro.xiaolin.view;

import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

import org.json.JSONArray;

final class CollectListener implements AppConstants.onCompleteLisener {
	private final ImageView favIcon;
	final ContentFragmentHeadView head;

	CollectListener(ContentFragmentHeadView headView, ImageView imageView) {
		head = headView;
		favIcon = imageView;
	}

	@Override
	public final void onComplete(String arg0) {
		AppConstants.userCollectIdsList.add(head.mId);
		favIcon.setImageResource(R.drawable.new_detail_favorite_icon_seleted);
		Toast.makeText(head.context, "收藏成功", Toast.LENGTH_SHORT).show();
		// Setting this makes the next tap on the favorite icon send a delete instead of another
		// collect.
		head.favorited = true;
		AppConstants.userScore(head.context, head.mId, GlobalApplication.collectScoreType, new CollectScoreListener(this));
	}

	@Override
	public final void onCompleteJSONArray(JSONArray jsonArray) {
	}

}

/*
 * Handles the reply to a favorite delete sent by HeadClickListener. It removes the item's id from
 * the shared collected-ids list, restores the normal icon and shows a toast. It then clears
 * favorited so the next tap collects again, and reports an uncollect score whose reply goes to
 * UncollectScoreListener.
 */
package com.ralvitro.xiaolin.view;

import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

import org.json.JSONArray;

final class UncollectListener implements AppConstants.onCompleteLisener {
	private final ImageView favIcon;
	final ContentFragmentHeadView head;

	UncollectListener(ContentFragmentHeadView headView, ImageView imageView) {
		head = headView;
		favIcon = imageView;
	}

	@Override
	public final void onComplete(String arg0) {
		// Only the first matching id is removed; the break ends the loop right after the list
		// shifts.
		for (int i = 0; i < AppConstants.userCollectIdsList.size(); i++) {

			if (AppConstants.userCollectIdsList.get(i).equals(head.mId)) {
				AppConstants.userCollectIdsList.remove(i);
				break;
			}
		}

		favIcon.setImageResource(R.drawable.new_detail_favorite_icon_normal);
		Toast.makeText(head.context, "取消收藏", Toast.LENGTH_SHORT).show();
		head.favorited = false;
		AppConstants.userScore(head.context, head.mId, GlobalApplication.uncollectScoreType, new UncollectScoreListener(this));
	}

	@Override
	public final void onCompleteJSONArray(JSONArray jsonArray) {

	}
}

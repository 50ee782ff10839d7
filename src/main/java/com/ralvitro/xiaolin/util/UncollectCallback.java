/*
 * Finishes an uncollect request for any result string. It removes the article id from the shared
 * collected list, shows the unselected icon and a toast, clears fav, tells the position listener
 * if one is set, and sends a score request whose answer is ignored.
 */
package com.ralvitro.xiaolin.util;

import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

import org.json.JSONArray;

final class UncollectCallback
  implements AppConstants.onCompleteLisener
{
  final ArticleClickListener listener;

  UncollectCallback(ArticleClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onComplete(String result)
  {
    // Only the first matching id is removed; the loop stops there, so a duplicate would remain.
    for (int i = 0; i < AppConstants.userCollectIdsList.size(); i++)
    {
      if (((String)AppConstants.userCollectIdsList.get(i)).equals(this.listener.articleId))
      {
        AppConstants.userCollectIdsList.remove(i);
        break;
      }
    }
    this.listener.favicon.setImageResource(R.drawable.icon_mark_unselect);
    Toast.makeText(this.listener.context, "取消收藏", Toast.LENGTH_SHORT).show();
    this.listener.fav = false;
    if (this.listener.onChangeListener != null)
      this.listener.onChangeListener.onPositionChanged(this.listener.position);
    AppConstants.userScore(this.listener.context, this.listener.articleId, GlobalApplication.uncollectScoreType, new UncollectScoreCallback(this));
  }

  @Override
  public final void onCompleteJSONArray(JSONArray array)
  {
  }
}

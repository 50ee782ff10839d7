/*
 * Finishes a collect request started by ArticleClickListener. On result "1" it records the id in
 * the shared collected list, shows the selected icon and a toast, sets fav and sends a score
 * request whose answer is ignored. Any other result only shows a retry toast and leaves fav
 * unchanged.
 */
package com.ralvitro.xiaolin.util;

import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

import org.json.JSONArray;

final class CollectCallback
  implements AppConstants.onCompleteLisener
{
  final ArticleClickListener listener;

  CollectCallback(ArticleClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onComplete(String result)
  {
    if (result.equals("1"))
    {
      AppConstants.userCollectIdsList.add(this.listener.articleId.toString());
      this.listener.favicon.setImageResource(R.drawable.icon_mark_selected);
      Toast.makeText(this.listener.context, "收藏成功", Toast.LENGTH_SHORT).show();
      this.listener.fav = true;
      AppConstants.userScore(this.listener.context, this.listener.articleId, GlobalApplication.collectScoreType, new CollectScoreCallback(this));
    }
    else
    {
      Toast.makeText(this.listener.context, "网络繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onCompleteJSONArray(JSONArray array)
  {
  }
}

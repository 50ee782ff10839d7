/*
 * Completion listener that ignores both string and array results; it only keeps the ScoreCallback
 * passed to its constructor.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class EmptyCompleteListener
  implements AppConstants.onCompleteLisener
{
  final ScoreCallback scoreCallback;

  EmptyCompleteListener(ScoreCallback scoreCallback)
  {
    this.scoreCallback = scoreCallback;
  }

  @Override
  public final void onComplete(String result)
  {
  }

  @Override
  public final void onCompleteJSONArray(JSONArray array)
  {
  }
}

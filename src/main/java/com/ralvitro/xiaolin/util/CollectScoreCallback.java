/*
 * Completion listener for the score request sent after a successful collect; both callbacks are
 * empty, so the answer is discarded.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class CollectScoreCallback
  implements AppConstants.onCompleteLisener
{
  final CollectCallback collectCallback;

  CollectScoreCallback(CollectCallback collectCallback)
  {
    this.collectCallback = collectCallback;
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

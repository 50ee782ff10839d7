/*
 * Completion listener for the score request sent after an uncollect; both callbacks are empty, so
 * the result is dropped and the stored callback goes unused.
 */
package com.ralvitro.xiaolin.util;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class UncollectScoreCallback
  implements AppConstants.onCompleteLisener
{
  final UncollectCallback uncollectCallback;

  UncollectScoreCallback(UncollectCallback uncollectCallback)
  {
    this.uncollectCallback = uncollectCallback;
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

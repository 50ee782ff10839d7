/*
 * Posts user feedback through ApiClient. FeedbackCallback uses the context for toasts and dialogs
 * and stores the response in results and currentItem. The activity gets a message only if
 * setActivity was called before the user confirms.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;

import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.ui.FeedbackActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedbackSender
{
  FeedbackActivity activity;
  Context context;
  JSONObject currentItem;
  JSONArray results;

  public FeedbackSender(Context context)
  {
    this.context = context;
  }

  public final void setActivity(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  public final void submitFeedback(String type, String content, String contact)
  {
    ApiClient.postFeedback(this.context, type, content, contact, new FeedbackCallback(this));
  }
}

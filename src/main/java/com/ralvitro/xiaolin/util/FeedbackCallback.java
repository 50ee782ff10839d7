/*
 * Handles the server's reply to a feedback post: it shows a toast on failure, and on success shows
 * a thank-you dialog and stores the reply on the sender.
 */
package com.ralvitro.xiaolin.util;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedbackCallback extends JsonResponseHandler
{
  final FeedbackSender sender;

  FeedbackCallback(FeedbackSender sender)
  {
    this.sender = sender;
  }

  @Override
  public final void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    // Content equal to the global network error message means no connection; any other failure is
    // shown as a failed request.
    if (GlobalApplication.networkErrorMessage.equals(content))
    {
      Toast.makeText(this.sender.context, R.string.connection_failed, Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.sender.context, R.string.data_request_failed, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSuccess(JSONArray array)
  {
    super.onSuccess(array);
    Log.i("发送反馈意见", "意见反馈成功");
    int length = array.length();
    AlertDialog.Builder builder = new AlertDialog.Builder(this.sender.context);
    builder.setTitle("温馨提示");
    builder.setMessage("感谢您，您的反馈我们已经收到");
    builder.setPositiveButton("确定", new FeedbackDialogListener(this));
    builder.create();
    // The dialog shows before the format check, so it appears even when that check fails.
    builder.show();
    try
    {
      // More than one element counts as bad format and nothing is stored; with one element
      // currentItem becomes it, and with none it keeps its old value.
      if (length > 1)
      {
        Toast.makeText(this.sender.context, "传输的数据格式错误", Toast.LENGTH_SHORT).show();
        return;
      }
      this.sender.results = array;
      for (int i = 0; i < this.sender.results.length(); i++)
      {
        this.sender.currentItem = ((JSONObject)this.sender.results.get(i));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

/*
 * Handles the dialog's confirm button by sending a message with what 11111 to the feedback
 * activity's handler. If no activity was set on the sender, the tap only closes the dialog.
 */
package com.ralvitro.xiaolin.util;

import android.content.DialogInterface;
import android.os.Message;

final class FeedbackDialogListener
  implements DialogInterface.OnClickListener
{
  final FeedbackCallback callback;

  FeedbackDialogListener(FeedbackCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.callback.sender.activity != null)
    {
      Message message = new Message();
      message.what = 11111;
      this.callback.sender.activity.handler.sendMessage(message);
    }
  }
}

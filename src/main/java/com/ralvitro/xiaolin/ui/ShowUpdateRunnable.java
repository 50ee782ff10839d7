package com.ralvitro.xiaolin.ui;

final class ShowUpdateRunnable implements Runnable {
    final UpdateActivityHandler handler;

    ShowUpdateRunnable(UpdateActivityHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      this.handler.activity.statusText.setText(this.handler.activity.getString(2131165309));
      this.handler.activity.downloadButton.setVisibility(0);
   }
}

package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

final class DeleteClickListener2 implements View.OnClickListener {
    final SelfDataActivity activity;

    DeleteClickListener2(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (SelfDataActivity.selectedCount > 0) {
         SelfDataActivity.deleteSelected(this.activity);
      } else {
         Toast.makeText(this.activity, this.activity.getResources().getString(2131165411), 0).show();
      }

   }
}

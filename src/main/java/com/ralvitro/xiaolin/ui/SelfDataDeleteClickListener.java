/*
 * Deletes the selected articles in SelfDataActivity when at least one is selected. Otherwise a
 * toast asks the user to check an article first.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;

final class SelfDataDeleteClickListener implements View.OnClickListener {
    final SelfDataActivity activity;

    SelfDataDeleteClickListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // selectedCount is static and is kept by SelfDataItemClickListener and
      // SelfDataSelectAllClickListener.
      if (SelfDataActivity.selectedCount > 0) {
         SelfDataActivity.deleteSelected(this.activity);
      } else {
         Toast.makeText(this.activity, this.activity.getResources().getString(R.string.notify_check_article), Toast.LENGTH_SHORT).show();
      }

   }
}

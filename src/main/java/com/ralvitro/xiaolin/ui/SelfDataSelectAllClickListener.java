/*
 * Drives selection and edit mode in SelfDataActivity from the edit icon, whose string tag holds
 * the state. Tag "1" marks every article through its loaded flag and sets tag "2". Tag "2" unmarks
 * them, sets tag "0" and toggles the static editMode. Any other tag only toggles editMode.
 * updateEditIcon runs after each toggle.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;

final class SelfDataSelectAllClickListener implements View.OnClickListener {
    final SelfDataActivity activity;

    SelfDataSelectAllClickListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Without an adapter, the tap does nothing; with an empty list, it only shows a toast.
      if (this.activity.adapter != null) {
         if (this.activity.articleList.getArticles().size() <= 0) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_loaded_case), Toast.LENGTH_SHORT).show();
         } else {
            int count;
            if (this.activity.editIcon.getTag().equals("1")) {
               // Select-all sets selectedCount to the list size (7 for 7 articles) and has the
               // adapter redraw the rows; editMode is not changed on this path.
               count = this.activity.articleList.getArticles().size();

               for(int i = 0; i < count; ++i) {
                  ((ArticleBean)this.activity.articleList.getArticles().get(i)).setLoaded(true);
               }

               this.activity.editIcon.setImageResource(R.drawable.user_cancel);
               this.activity.editIcon.setTag("2");
               SelfDataActivity.selectedCount = count;
               this.activity.adapter.notifyDataSetChanged();
               this.activity.updateTitle();
            } else {
               if (this.activity.editIcon.getTag().equals("2")) {
                  for(count = 0; count < this.activity.articleList.getArticles().size(); ++count) {
                     ((ArticleBean)this.activity.articleList.getArticles().get(count)).setLoaded(false);
                  }

                  this.activity.editIcon.setImageResource(R.drawable.user_clear);
                  this.activity.editIcon.setTag("0");
               }

               // Reached from tag "2" and from any other tag, so clearing a full selection also
               // switches edit mode.
               if (SelfDataActivity.editMode) {
                  SelfDataActivity.editMode = false;
               } else {
                  SelfDataActivity.editMode = true;
               }

               if (SelfDataActivity.editMode) {
                  this.activity.adapter.startScroll();
               } else {
                  // When edit mode ends, clearSelection runs after startScroll.
                  this.activity.adapter.startScroll();
                  this.activity.clearSelection();
               }

               SelfDataActivity.updateEditIcon(this.activity);
            }
         }
      }

   }
}

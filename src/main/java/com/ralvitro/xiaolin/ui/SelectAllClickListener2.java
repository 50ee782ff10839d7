package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.bean.ArticleBean;

final class SelectAllClickListener2 implements View.OnClickListener {
    final SelfDataActivity activity;

    SelectAllClickListener2(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (this.activity.adapter != null) {
         if (this.activity.articleData.getArticles().size() <= 0) {
            Toast.makeText(this.activity, this.activity.getResources().getString(2131165410), 0).show();
         } else {
            int count;
            if (this.activity.selectAllButton.getTag().equals("1")) {
               count = this.activity.articleData.getArticles().size();

               for(int i = 0; i < count; ++i) {
                  ((ArticleBean)this.activity.articleData.getArticles().get(i)).setLoaded(true);
               }

               this.activity.selectAllButton.setImageResource(2130837815);
               this.activity.selectAllButton.setTag("2");
               SelfDataActivity.selectedCount = count;
               this.activity.adapter.notifyDataSetChanged();
               this.activity.updateSelectionState();
            } else {
               if (this.activity.selectAllButton.getTag().equals("2")) {
                  for(count = 0; count < this.activity.articleData.getArticles().size(); ++count) {
                     ((ArticleBean)this.activity.articleData.getArticles().get(count)).setLoaded(false);
                  }

                  this.activity.selectAllButton.setImageResource(2130837817);
                  this.activity.selectAllButton.setTag("0");
               }

               if (SelfDataActivity.editMode) {
                  SelfDataActivity.editMode = false;
               } else {
                  SelfDataActivity.editMode = true;
               }

               if (SelfDataActivity.editMode) {
                  this.activity.adapter.updateEditMode();
               } else {
                  this.activity.adapter.updateEditMode();
                  this.activity.resetSelection();
               }

               SelfDataActivity.access$5000(this.activity);
            }
         }
      }

   }
}

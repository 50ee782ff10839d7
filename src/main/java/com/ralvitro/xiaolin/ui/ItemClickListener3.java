package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ralvitro.xiaolin.bean.ArticleBean;

final class ItemClickListener3 implements AdapterView.OnItemClickListener {
    final SelfDataActivity activity;

    ItemClickListener3(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (position >= 0) {
         if (SelfDataActivity.editMode) {
            ImageView checkIcon = (ImageView)view.findViewById(2131034439);
            if (!((ArticleBean)this.activity.articleData.getArticles().get(position)).isLoaded()) {
               checkIcon.setImageResource(2130837821);
               ((ArticleBean)this.activity.articleData.getArticles().get(position)).setLoaded(true);
               ++SelfDataActivity.selectedCount;
            } else {
               checkIcon.setImageResource(2130837820);
               ((ArticleBean)this.activity.articleData.getArticles().get(position)).setLoaded(false);
               --SelfDataActivity.selectedCount;
            }

            this.activity.selectAllButton.setImageResource(2130837815);
            this.activity.selectAllButton.setTag("2");

            for(int i = 0; i < this.activity.articleData.getArticles().size(); ++i) {
               if (!((ArticleBean)this.activity.articleData.getArticles().get(i)).isLoaded()) {
                  this.activity.selectAllButton.setImageResource(2130837816);
                  this.activity.selectAllButton.setTag("1");
                  break;
               }
            }

            this.activity.updateSelectionState();
         } else {
            SelfDataActivity.access$3400(this.activity, position);
         }
      }

   }
}

/*
 * Handles taps on rows of SelfDataActivity's article list. Outside edit mode, a tap opens the
 * article. In edit mode, it flips that article's loaded flag, which serves as its selected mark,
 * and updates the row's check icon and the static selectedCount. It then sets the edit icon to
 * show whether every article is now selected, and refreshes the title.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;

final class SelfDataItemClickListener implements AdapterView.OnItemClickListener {
    final SelfDataActivity activity;

    SelfDataItemClickListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (position >= 0) {
         if (SelfDataActivity.editMode) {
            ImageView checkIcon = (ImageView)view.findViewById(R.id.writetype);
            if (!((ArticleBean)this.activity.articleList.getArticles().get(position)).isLoaded()) {
               checkIcon.setImageResource(R.drawable.user_delete_anim_click);
               ((ArticleBean)this.activity.articleList.getArticles().get(position)).setLoaded(true);
               // Each flip moves selectedCount by exactly one, so the count follows the number of
               // marked articles as long as only these listeners change the flags.
               ++SelfDataActivity.selectedCount;
            } else {
               checkIcon.setImageResource(R.drawable.user_delete_anim);
               ((ArticleBean)this.activity.articleList.getArticles().get(position)).setLoaded(false);
               --SelfDataActivity.selectedCount;
            }

            // The icon is first set as if all were selected (tag "2"). The loop drops it to tag
            // "1" at the first unselected article; for example, selecting the last unmarked one of
            // 4 leaves tag "2".
            this.activity.editIcon.setImageResource(R.drawable.user_cancel);
            this.activity.editIcon.setTag("2");

            for(int i = 0; i < this.activity.articleList.getArticles().size(); ++i) {
               if (!((ArticleBean)this.activity.articleList.getArticles().get(i)).isLoaded()) {
                  this.activity.editIcon.setImageResource(R.drawable.user_choose);
                  this.activity.editIcon.setTag("1");
                  break;
               }
            }

            // Runs after the flag, count and icon changes are all made.
            this.activity.updateTitle();
         } else {
            SelfDataActivity.openArticle(this.activity, position);
         }
      }

   }
}

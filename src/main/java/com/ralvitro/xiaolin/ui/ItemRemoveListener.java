/*
 * Removes the article at the reported position from the activity's list, then passes that same
 * list back to the adapter so it shows the change.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.adapter.PositionListener;

final class ItemRemoveListener implements PositionListener {
    final SelfDataActivity activity;

    ItemRemoveListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPositionChanged(int position) {
      // position must be a valid index, or remove throws.
      this.activity.articleList.getArticles().remove(position);
      this.activity.adapter.setData(this.activity.articleList);
   }
}

/*
 * Handles the reply to SelfDataActivity's load-more request. A reply whose JSON text is 8
 * characters or fewer ends paging, disabling load-more and hiding the footer. A longer one is
 * passed to handleArticles. resetListState runs on both paths.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants;

import org.json.JSONArray;

final class SelfDataLoadMoreCallback implements AppConstants.onCompleteLisener {
    final SelfDataLoadMoreClickListener parent;

    SelfDataLoadMoreCallback(SelfDataLoadMoreClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onCompleteJSONArray(JSONArray array) {
      // A response this short holds no further items
      if (array.toString().length() <= 8) {
         // "[]" is 2 characters long and takes this branch; any array whose text is longer than 8
         // goes to handleArticles.
         this.parent.activity.resetListState();
         this.parent.activity.listView.setFooterText("已全部加载完毕");
         this.parent.activity.listView.setLoadMoreEnabled(false);
         this.parent.activity.listView.setFooterVisible(false);
      } else {
         SelfDataActivity.handleArticles(this.parent.activity, array);
         this.parent.activity.resetListState();
      }

   }

   @Override
   public final void onComplete(String result) {
   }
}

/*
 * On pull-to-refresh, resets the list state in SelfDataActivity and then moves the list selection
 * to index 1.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.myview.PullRefresh;

final class RefreshListener implements PullRefresh.OnRefreshListener {
    final SelfDataActivity activity;

    RefreshListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh() {
      this.activity.resetListState();
      this.activity.listView.setSelection(1);
   }
}

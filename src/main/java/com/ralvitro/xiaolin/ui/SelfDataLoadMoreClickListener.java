/*
 * Requests the next batch of the current user's contributions for SelfDataActivity. The id of the
 * last shown article is the paging anchor, and SelfDataLoadMoreCallback receives the reply.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.global.GlobalApplication;

final class SelfDataLoadMoreClickListener implements View.OnClickListener {
    final SelfDataActivity activity;

    SelfDataLoadMoreClickListener(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // currentPage is reset from firstPage before every request.
      this.activity.currentPage = this.activity.firstPage;
      String lastId = "";
      // With no list or no articles the anchor stays empty; with 10 articles, the id at index 9 is
      // sent.
      if (this.activity.articleList != null && this.activity.articleList.getArticles().size() > 0) {
         lastId = ((ArticleBean)this.activity.articleList.getArticles().get(this.activity.articleList.getArticles().size() - 1)).getId();
      }

      AppConstants.getUserPublish(this.activity, lastId, this.activity.currentPage, GlobalApplication.userInfo.getUserId(), new SelfDataLoadMoreCallback(this));
   }
}

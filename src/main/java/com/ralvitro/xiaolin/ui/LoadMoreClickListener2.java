package com.ralvitro.xiaolin.ui;

import android.view.View;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.global.GlobalApplication;

final class LoadMoreClickListener2 implements View.OnClickListener {
    final SelfDataActivity activity;

    LoadMoreClickListener2(SelfDataActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.requestPage = this.activity.nextPage;
      String lastId = "";
      if (this.activity.articleData != null && this.activity.articleData.getArticles().size() > 0) {
         lastId = ((ArticleBean)this.activity.articleData.getArticles().get(this.activity.articleData.getArticles().size() - 1)).getArticleId();
      }

      AppConstants.getUserPublish(this.activity, lastId, this.activity.requestPage, GlobalApplication.user.getUid(), new LoadMoreCallback2(this));
   }
}

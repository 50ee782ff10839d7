/*
 * On message 0, asks MyMainFragment.requestList for the page after the last loaded article. It
 * passes an empty first argument, the fragment's two filter flags, and that article's id,
 * updateTime and inputTime as the cursor. Other messages, or a null or empty list, do nothing.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvitro.xiaolin.bean.ArticleBean;

/** Handler that requests the next page after the last loaded article on message 0. */
final class LoadMoreHandler extends Handler {
    /** Owning fragment. */
    final MyMainFragment fragment;

    LoadMoreHandler(MyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The null and size checks guard the size()-1 index, since an empty list would make it
        // get(-1) and throw.
        if (msg.what == 0 && fragment.articles != null
                && fragment.articles.getArticles() != null
                && fragment.articles.getArticles().size() > 0) {
            fragment.requestList("", fragment.filterFlag, fragment.isFiltered,
                    ((ArticleBean) fragment.articles.getArticles().get(fragment.articles.getArticles().size() - 1)).getId(),
                    ((ArticleBean) fragment.articles.getArticles().get(fragment.articles.getArticles().size() - 1)).getUpdateTime(),
                    ((ArticleBean) fragment.articles.getArticles().get(fragment.articles.getArticles().size() - 1)).getInputTime());
        }
    }
}

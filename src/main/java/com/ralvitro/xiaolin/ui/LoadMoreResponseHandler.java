/*
 * Handles the reply of a scroll-triggered page request for MyMainFragment, kept to one request at
 * a time by the shared GlobalApplication.isLoadingMore flag. An empty reply ends paging. A page
 * that arrives while the last row is visible is appended and chains the next request. Otherwise
 * the page waits in pendingList.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;
import com.ralvitro.xiaolin.util.ArticleParser;

import org.json.JSONArray;

/** JSON handler used while scrolling to load more items. */
final class LoadMoreResponseHandler extends JsonResponseHandler {
    /** Owning fragment. */
    final MyMainFragment fragment;

    LoadMoreResponseHandler(MyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Throwable arg0, String arg1) {
        // Failure always releases the flag so a later scroll can ask again; this handler shows no
        // message of its own.
        GlobalApplication.isLoadingMore = false;
        super.onFailure(arg0, arg1);
    }

    @Override
    public final void onSuccess(JSONArray arg0) {
        if (arg0.length() <= 0) {
            // Nothing older is left: say so in the footer and stop asking for the next page.
            fragment.footerView.setText(R.string.no_more_case);
            GlobalApplication.isLoadingMore = false;
            return;
        }
        // The page is parsed under the fragment's current contentType, as last set by a list load.
        ArticleList moreArticles = ArticleParser.parseArticles(arg0, fragment.contentType);
        // The last visible position equals getCount()-1 only when the final row of the list is on
        // screen.
        if (fragment.listView.getLastVisiblePosition() == fragment.listView.getCount() - 1) {
            fragment.articles.getArticles().addAll(moreArticles.getArticles());
            fragment.adapter.notifyDataSetChanged();
            // the next page is asked for at once, so the lock stays until its reply
            fragment.requestList("", fragment.filterFlag, fragment.isFiltered,
                    ((ArticleBean) fragment.articles.getArticles().get(fragment.articles.getArticles().size() - 1)).getId(),
                    ((ArticleBean) fragment.articles.getArticles().get(fragment.articles.getArticles().size() - 1)).getUpdateTime(),
                    ((ArticleBean) fragment.articles.getArticles().get(fragment.articles.getArticles().size() - 1)).getInputTime());
        } else {
            // The user has scrolled away, so the page replaces any page already parked and the
            // flag is freed for the next scroll.
            fragment.pendingList.clear();
            fragment.pendingList.addAll(moreArticles.getArticles());
            GlobalApplication.isLoadingMore = false;
        }
    }
}

/*
 * Handles the JSON reply of one article-list request for MyMainFragment, and type picks the path.
 * loadTypes[0] puts new items in front, loadTypes[2] replaces the list, and any other type appends
 * a page. Success sets the fragment's contentType from filterFlag and randDay, and that key is
 * then used for parsing and caching. Success and failure both end the refresh state, stop the
 * loading animation and hide emptyLayout. Only success sends message 1 to
 * MainActivity.mainHandler.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiUrls;
import com.ralvitro.xiaolin.net.JsonResponseHandler;
import com.ralvitro.xiaolin.util.ArticleParser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Network callback for list loads: refresh, first load and load-more. */
final class ListLoadCallback extends JsonResponseHandler {
    /** Owning fragment. */
    final MyMainFragment fragment;

    /** Which kind of load this is, one of {@link ApiUrls#loadTypes}. */
    private final String type;
    /** Whether this load reads the random day start. */
    private final boolean randDay;
    /** Whether this load should also scroll the list to the top on completion. */
    private final boolean scrollToTop;

    /**
     * Constructs a new request callback wired to the given fragment.
     *
     * @param fragment the owning fragment the callback belongs to.
     * @param type one of {@link ApiUrls#loadTypes} indicating what load this is.
     * @param randDay {@code true} if this load requests a random day.
     * @param scrollToTop {@code true} if the list should scroll to the top afterwards.
     */
    ListLoadCallback(MyMainFragment fragment, String type,
                     boolean randDay, boolean scrollToTop) {
        this.fragment = fragment;
        this.type = type;
        this.randDay = randDay;
        this.scrollToTop = scrollToTop;
    }

    /**
     * Failure always closes the refresh spinner. A loadTypes[2] load also schedules
     * RefreshCompleteTask, and a loadTypes[1] load releases the shared
     * GlobalApplication.isLoadingMore flag so scrolling can ask again.
     */
    @Override
    public final void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        MyMainFragment.finishRefresh(fragment);
        if (ApiUrls.loadTypes[2].equals(type)) {
            new RefreshCompleteTask(fragment).execute(new Void[0]);
        }
        if (ApiUrls.loadTypes[1].equals(type)) {
            GlobalApplication.isLoadingMore = false;
        }
        // A message equal to GlobalApplication.timeoutMessage shows R.string.timeout; any other
        // failure shows R.string.net_timeout.
        if (GlobalApplication.timeoutMessage.equals(arg1)) {
            Toast.makeText(fragment.getActivity(), R.string.timeout, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), R.string.net_timeout, Toast.LENGTH_SHORT).show();
        }
        if (fragment.loadingAnimation.isRunning()) {
            fragment.loadingAnimation.stop();
        }
        {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSuccess(JSONArray arg0) {
        super.onSuccess(arg0);
        // An empty array changes neither the list nor the cache. A load-more sets the footer to
        // no_more_case, a loadTypes[0] load shows the random hint with an empty date, and then the
        // common cleanup runs before returning.
        if (arg0.length() <= 0) {
            if (ApiUrls.loadTypes[1].equals(type)) {
                fragment.footerView.setText(R.string.no_more_case);
            } else if (ApiUrls.loadTypes[0].equals(type)) {
                MyMainFragment.showRandomHint(fragment, "");
            }
            Message msg = new Message();
            msg.what = 1;
            MainActivity.mainHandler.sendMessage(msg);
            MyMainFragment.finishRefresh(fragment);
            if (fragment.loadingAnimation.isRunning()) {
                fragment.loadingAnimation.stop();
            }
            fragment.emptyLayout.setVisibility(View.GONE);
            return;
        }

        // contentType is decided in order. filterFlag gives category plus moreSuffix, randDay then
        // overrides it with category plus topSuffix, and with neither flag the plain category is
        // kept. For example, filterFlag false and randDay true give category plus topSuffix.
        if (fragment.filterFlag) {
            fragment.contentType = fragment.category + fragment.moreSuffix;
        }

        if (randDay) {
            fragment.contentType = fragment.category + fragment.topSuffix;
            try {
                // If the first element lacks randDayStart, the exception is only printed and
                // keyword keeps its earlier value, which is formatted anyway.
                JSONObject jsonObj = (JSONObject) arg0.get(0);
                fragment.keyword = jsonObj.getString("randDayStart");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Appending "000" multiplies the numeric string by 1000, so "1500000000" reaches
            // formatDate as "1500000000000".
            String Day = GlobalApplication.formatDate(fragment.keyword + "000");
            MyMainFragment.showRandomHint(fragment, Day);
        }
        if (!fragment.filterFlag && !randDay) {
            fragment.contentType = fragment.category;
        }

        // The items are parsed with the contentType just chosen, so the list and its cache entry
        // share one key.
        ArticleList newList = ArticleParser
                .parseArticles(arg0, fragment.contentType);

        // New items go in front of the current list, but only the new batch is saved to the cache
        // under contentType.
        if (ApiUrls.loadTypes[0].equals(type)) {
            if (newList.getArticles().size() > 0) {
                fragment.articles.getArticles().addAll(0, newList.getArticles());
                fragment.adapter.notifyDataSetChanged();
            }
            ArticleCacheHelper.getInstance(fragment.getActivity())
                    .saveArticles(newList, fragment.contentType);
        } else if (ApiUrls.loadTypes[2].equals(type)) {
            // The existing list object is cleared and refilled when present, and a new one is
            // adopted only when there is none.
            if (fragment.articles == null
                    || fragment.articles.getArticles() == null) {
                fragment.articles = newList;
            } else {
                fragment.articles.getArticles().clear();
                fragment.articles.getArticles().addAll(newList.getArticles());
            }
            fragment.adapter.setData(fragment.articles);
            if (fragment.loadingShown) {
                MyMainFragment.clearLoadingShown(fragment);
                fragment.refreshHandler.sendEmptyMessage(0);
            }
            ArticleCacheHelper
                    .getInstance(fragment.getActivity())
                    .saveArticles(newList,
                            fragment.contentType);
        } else {
            // Load-more: if the last row is still on screen, the page is appended and the next
            // page is requested at once. The cursor is the id, updateTime and inputTime of the
            // article that is now last, and the loading flag stays held. Otherwise the page is
            // parked in pendingList, replacing what was there, and the flag is released.
            if (fragment.listView.getLastVisiblePosition() == fragment.listView
                    .getCount() - 1) {
                fragment.articles.getArticles().addAll(newList.getArticles());
                fragment.adapter.notifyDataSetChanged();
                fragment.requestList("", fragment.filterFlag, fragment.isFiltered, ((ArticleBean) fragment.articles
                        .getArticles()
                        .get(fragment.articles.getArticles().size() - 1))
                        .getId(), ((ArticleBean) fragment.articles.getArticles()
                        .get(fragment.articles.getArticles().size() - 1))
                        .getUpdateTime(), ((ArticleBean) fragment.articles.getArticles()
                        .get(fragment.articles.getArticles().size() - 1))
                        .getInputTime());
            } else {
                fragment.pendingList.clear();
                fragment.pendingList.addAll(newList.getArticles());
                GlobalApplication.isLoadingMore = false;
            }
        }

        // Only unfiltered loads of type 0 or 2 store the first item's id for the category through
        // saveId. A missing id is printed and skipped.
        if ((!fragment.filterFlag)
                && (!fragment.isFiltered)
                && (ApiUrls.loadTypes[0]
                .equals(type) || ApiUrls.loadTypes[2].equals(type))) {
            try {
                JSONObject jsonObj = (JSONObject) arg0.get(0);
                String id = jsonObj.getString("id");
                MyMainFragment.saveId(fragment, id,
                        fragment.category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Message 1 goes to MainActivity.mainHandler on every successful reply, whether or not it
        // was empty.
        Message msg = new Message();
        msg.what = 1;
        MainActivity.mainHandler.sendMessage(msg);
        MyMainFragment.finishRefresh(fragment);
        // RefreshCompleteTask closes the pull-to-refresh view after a short background delay.
        if (ApiUrls.loadTypes[2].equals(type)) {
            new RefreshCompleteTask(fragment).execute(new Void[0]);
        }
        if (this.fragment.loadingAnimation.isRunning()) {
            this.fragment.loadingAnimation.stop();
        }
        {
            this.fragment.emptyLayout.setVisibility(View.GONE);
        }
        if (scrollToTop) {
            fragment.listView.setSelection(1);
        }

    }

}

/*
 * Passes a row click to MyMainFragment.openArticle with the raw position, but only once the
 * fragment holds at least one article.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.AdapterView;

/** Item click listener that opens the clicked article. */
final class MainListItemClickListener implements AdapterView.OnItemClickListener {
    /** Owning fragment. */
    final MyMainFragment fragment;

    MainListItemClickListener(MyMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // A click before the first page has loaded, or on an empty list, does nothing.
        if (fragment.articles != null && fragment.articles.getArticles() != null
                && fragment.articles.getArticles().size() != 0) {
            MyMainFragment.openArticle(this.fragment, position);
        }
    }
}

/*
 * Asks MyMainFragment for the next page when the footer is tapped, reading the fragment's adapter
 * and article list directly.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

/** List footer click listener — loads the next page only if data is already present. */
final class MainListLoadMoreClickListener implements View.OnClickListener {
    /** Owning fragment. */
    final MyMainFragment fragment;

    MainListLoadMoreClickListener(MyMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.adapter != null
                && fragment.articles != null
                && fragment.articles.getArticles() != null
                && fragment.articles.getArticles().size() > 0) {
            // A tap before any data is shown, or while there is no adapter, does nothing.
            fragment.loadPage(false);
        }
    }
}

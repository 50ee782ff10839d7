package com.ralvitro.xiaolin.ui;

import android.view.View;

/** Reload button click listener — only triggers a page reload if data is already present. */
final class ReloadClickListener2 implements View.OnClickListener {
    /** Owning fragment. */
    final MyMainFragment fragment;

    ReloadClickListener2(MyMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.adapter != null
                && fragment.articles != null
                && fragment.articles.getArticles() != null
                && fragment.articles.getArticles().size() > 0) {
            fragment.loadPage(false);
        }
    }
}

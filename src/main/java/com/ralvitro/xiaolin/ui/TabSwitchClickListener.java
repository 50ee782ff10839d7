/*
 * Handles a click on one of three category tabs in MyMainFragment. It resets the footer text,
 * restyles every tab, then marks this listener's tab selected and reloads through showArticles.
 * The tab index picks the flag pair: 0 clears filterFlag and isFiltered, 1 sets only filterFlag, 2
 * sets only isFiltered, and showArticles gets the same pair. Every branch resets contentType to
 * the plain category and hides the random-date hint.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.LinkedList;

/** Click listener for each of the three category tabs — switches contentType and reloads. */
final class TabSwitchClickListener implements View.OnClickListener {
    /** The tab TextViews. */
    final MyMainFragment fragment;
    /** The tab TextViews. */
    private LinkedList textViews;
    /** Which of the three tabs this listener is wired to (0, 1, 2). */
    private int tab;
    /** Tab titles. */
    private String[] titles;

    /**
     * textViews must list the tab TextViews in index order. titles is handed unchanged to styleTab
     * and styleSelectedTab. pos is expected to be 0, 1 or 2.
     */
    public TabSwitchClickListener(MyMainFragment fragment, LinkedList camelName,
                                  int pos, String[] titles) {
        this.fragment = fragment;
        this.textViews = camelName;
        this.tab = pos;
        this.titles = titles;
    }
    @Override
    public final void onClick(View v) {
        fragment.footerView.setText(R.string.pull_to_load);
        // Each tab first gets its base style, so the later styleSelectedTab call leaves only one
        // tab marked.
        for (int i = 0; i < textViews.size(); i++) {
            MyMainFragment.styleTab(i, (TextView) (textViews.get(i)),
                    titles);
        }
        // Any other tab value skips every branch, leaving all tabs unselected and the list not
        // reloaded.
        switch (tab) {
            case 0:
                GlobalApplication.firstTabSelected = true;
                MyMainFragment.hideRandomHint(fragment);
                GlobalApplication.thirdTabSelected = false;
                fragment.filterFlag = false;
                fragment.isFiltered = false;
                fragment.contentType = fragment.category;
                MyMainFragment.styleSelectedTab(textViews, 0, titles);
                fragment.showArticles(false, false);
                break;
            case 1:
                MyMainFragment.hideRandomHint(fragment);
                GlobalApplication.firstTabSelected = false;
                GlobalApplication.thirdTabSelected = false;
                MyMainFragment.styleSelectedTab(textViews, 1, titles);
                // contentType starts as the plain category here; after a successful reload,
                // ListLoadCallback adds moreSuffix because filterFlag is set.
                fragment.contentType = fragment.category;
                fragment.isFiltered = false;
                fragment.filterFlag = true;
                fragment.showArticles(true, false);
                break;
            case 2:
                GlobalApplication.firstTabSelected = false;
                GlobalApplication.thirdTabSelected = true;
                MyMainFragment.hideRandomHint(fragment);
                fragment.isFiltered = true;
                fragment.contentType = fragment.category;
                fragment.filterFlag = false;
                MyMainFragment.styleSelectedTab(textViews, 2, titles);
                fragment.showArticles(false, true);
                break;
        }
    }

}

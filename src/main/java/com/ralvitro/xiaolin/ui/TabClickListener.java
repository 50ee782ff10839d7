/*
 * Switches MyJokeListActivity between three article lists by the clicked view's id: tab_one shows
 * allArticles, tab_two reviewArticles and tab_three offlineArticles. Each branch rebinds the
 * adapter, sets selectedTab to 1, 2 or 3, colours the chosen tab red and the other two dark, and
 * scrolls to the top. bottomLayout appears only when the review or offline list is empty, after
 * updateTabImages is called with the tab number. The first tab always hides it, and other ids do
 * nothing.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

import com.ralvitro.xiaolin.R;

/** Listener for the three article tab buttons. */
final class TabClickListener implements View.OnClickListener {
    /** Owning activity. */
    final MyJokeListActivity activity;

    TabClickListener(MyJokeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_one:
                activity.adapter.setData(activity.allArticles);
                activity.selectedTab = 1;
                activity.bottomLayout.setVisibility(View.GONE);
                activity.tabOne.setTextColor(activity.getResources().getColor(R.color.red));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.tabThree.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.listView.setSelection(0);
                break;
            case R.id.tab_two:
                activity.adapter.setData(activity.reviewArticles);
                activity.selectedTab = 2;
                // reviewArticles and its inner list must be non-null, since size() is read
                // directly. A size of 0 calls updateTabImages and shows bottomLayout.
                if (activity.reviewArticles.getArticles().size() <= 0) {
                    activity.updateTabImages(activity.selectedTab);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomLayout.setVisibility(View.GONE);
                }
                activity.tabOne.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R.color.red));
                activity.tabThree.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.listView.setSelection(0);
                break;
            case R.id.tab_three:
                activity.adapter.setData(activity.offlineArticles);
                activity.selectedTab = 3;
                // This is the same test written the other way round: any offline item hides
                // bottomLayout.
                if (activity.offlineArticles.getArticles().size() > 0) {
                    activity.bottomLayout.setVisibility(View.GONE);
                } else {
                    activity.updateTabImages(activity.selectedTab);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                }
                activity.tabOne.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.tabThree.setTextColor(activity.getResources().getColor(R.color.red));
                activity.listView.setSelection(0);
                break;
        }
    }
}

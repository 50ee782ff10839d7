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
            case R.id.tabOne:
                activity.adapter.setArticles(activity.allArticles);
                activity.selectedTab = 1;
                activity.bottomLayout.setVisibility(View.GONE);
                activity.tabOne.setTextColor(activity.getResources().getColor(R.color.red));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.tabThree.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.listView.setSelection(0);
                break;
            case R.id.tabTwo:
                activity.adapter.setArticles(activity.reviewArticles);
                activity.selectedTab = 2;
                if (activity.reviewArticles.getArticles().size() <= 0) {
                    MyJokeListActivity.loadTabArticles(activity, activity.selectedTab);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.bottomLayout.setVisibility(View.GONE);
                }
                activity.tabOne.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R.color.red));
                activity.tabThree.setTextColor(activity.getResources().getColor(R.color.dark));
                activity.listView.setSelection(0);
                break;
            case R.id.tabThree:
                activity.adapter.setArticles(activity.offlineArticles);
                activity.selectedTab = 3;
                if (activity.offlineArticles.getArticles().size() > 0) {
                    activity.bottomLayout.setVisibility(View.GONE);
                } else {
                    MyJokeListActivity.loadTabArticles(activity, activity.selectedTab);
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

/*
 * Drives the joke list's selection and edit state from one button, whose string tag records the
 * state. Each ArticleBean's loaded flag holds that article's selected mark, and the static
 * MyJokeListActivity.selectedCount is kept in step, with updateSelectedCount refreshing its
 * display.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;

/** Click listener for the select-all / edit button. Selects all, clears the
 * selection, or toggles edit mode depending on the button's tag. */
final class MyJokeListSelectAllClickListener implements View.OnClickListener {
    /** Owning activity. */
    final MyJokeListActivity activity;

    MyJokeListSelectAllClickListener(MyJokeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens until the adapter exists.
        if (activity.adapter == null) {
            return;
        }
        int totalCount = 0;
        // An empty list only shows a toast, so the tag and edit mode stay as they are.
        if (activity.allArticles.getArticles().size() <= 0) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.no_loaded_case),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Tag "1" marks all articles (5 loaded gives selectedCount 5), swaps to the select-none
        // image and sets tag "2". It returns early, so edit mode is not toggled on this path.
        if (activity.editButton.getTag().equals("1")) {
            totalCount = activity.allArticles.getArticles().size();
            for (int x = 0; x < activity.allArticles.getArticles().size(); x++) {
                ((ArticleBean) activity.allArticles.getArticles().get(x)).setLoaded(true);
            }
            activity.editButton.setImageResource(R.drawable.edit_selectnone);
            activity.editButton.setTag("2");
            MyJokeListActivity.selectedCount = totalCount;
            activity.adapter.notifyDataSetChanged();
            activity.updateSelectedCount();
            return;
        } else if (activity.editButton.getTag().equals("2")) {
            for (int x = 0; x < activity.allArticles.getArticles().size(); x++) {
                ((ArticleBean) activity.allArticles.getArticles().get(x)).setLoaded(false);
            }
            activity.editButton.setImageResource(R.drawable.edit_selectall);
            activity.editButton.setTag("0");
        }
        // Both the tag "2" path and any other tag reach this toggle, so clearing a full selection
        // also flips edit mode.
        if (MyJokeListActivity.editMode) {
            MyJokeListActivity.editMode = false;
        } else {
            MyJokeListActivity.editMode = true;
        }
        if (MyJokeListActivity.editMode) {
            activity.adapter.startScroll();
        } else {
            // Leaving edit mode also calls resetSelection after startScroll.
            activity.adapter.startScroll();
            activity.resetSelection();
        }
        activity.showCancelIcon();
    }
}

/*
 * A tap on the new-items banner set up by NewCountHandler hides the banner and fakes a tap on the
 * fragment's refresh image, so the manual refresh path runs.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;

/** Click listener for the "N new items" banner — hides the banner and refreshes. */
final class NewCountBannerClickListener implements View.OnClickListener {
    /** Parent handler (back-reference to the fragment). */
    final NewCountHandler parent;

    NewCountBannerClickListener(NewCountHandler parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(View v) {
        this.parent.fragment.titleView.setVisibility(View.GONE);
        this.parent.fragment.refreshImage.performClick();
    }
}

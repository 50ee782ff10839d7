/*
 * Opens HelpActivity from My_Fragment with the value "points" under the extra key "achor", then
 * plays the push-left transition. It matches LevelsHelpClickListener except for the anchor value.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Intent;
import android.view.View;

import com.ralvitro.xiaolin.R;

/** Help button that opens {@link HelpActivity} at the "points" anchor. */
final class PointsHelpClickListener implements View.OnClickListener {
    /** Owning fragment. */
    final My_Fragment fragment;

    PointsHelpClickListener(My_Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        Intent intent2 = new Intent();
        intent2.setClass(this.fragment.getActivity(), HelpActivity.class);
        intent2.putExtra("achor", "points");
        this.fragment.startActivity(intent2);
        // This comes right after startActivity so the custom animation applies to this launch.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
    }
}

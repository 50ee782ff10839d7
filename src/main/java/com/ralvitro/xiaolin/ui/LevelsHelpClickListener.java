/*
 * Opens HelpActivity from the My_Fragment screen with the value "levels2" under the extra key
 * "achor", then plays the push-left transition.
 */
package com.ralvitro.xiaolin.ui;

import android.content.Intent;
import android.view.View;

import com.ralvitro.xiaolin.R;

/** Help button that opens {@link HelpActivity} at the "levels2" anchor. */
final class LevelsHelpClickListener implements View.OnClickListener {
    /** Owning fragment. */
    final My_Fragment fragment;

    LevelsHelpClickListener(My_Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), HelpActivity.class);
        intent.putExtra("achor", "levels2");
        this.fragment.startActivity(intent);
        // This comes straight after startActivity so the custom enter and exit animations apply to
        // this launch.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
    }
}

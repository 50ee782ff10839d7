/*
 * Handles the messages of the new-item polling cycle that it runs with NewCountRefreshTask.
 * Message 1 carries the counts: it shows the banner when the current content type has new items
 * and sets pendingFlag. Message 2 hides the banner and clears pendingFlag. Both re-post
 * autoRefreshTask, 4 seconds after a count and 60 seconds after a hide.
 */
package com.ralvitro.xiaolin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

/** Handler processing messages 1 (show banner) and 2 (hide banner). */
final class NewCountHandler extends Handler {
    /** Owning fragment. */
    final MyMainFragment fragment;

    NewCountHandler(MyMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                int newCount = 0;
                // Only a contentType equal to categoryTypes 7, 8 or 9 reads a count. Any other
                // type keeps 0 and shows no banner, but the cycle still continues.
                if (fragment.contentType.equals(GlobalApplication.categoryTypes[7])) {
                    newCount = bundle.getInt("TodayRecommendNewCount");
                } else if (fragment.contentType.equals(GlobalApplication.categoryTypes[8])) {
                    newCount = bundle.getInt("GetPicNewCount");
                } else if (fragment.contentType.equals(GlobalApplication.categoryTypes[9])) {
                    newCount = bundle.getInt("GetCharacterNewCount");
                }
                if (newCount > 0) {
                    fragment.titleView.setVisibility(View.VISIBLE);
                    // Every "%s" in the string resource is replaced by the count, so a count of 5
                    // puts "5" in that place.
                    String banner = fragment.getString(R.string.new_cases_count).replace("%s", String.valueOf(newCount));
                    fragment.titleView.setText(banner);
                    fragment.titleView.setOnClickListener(new NewCountBannerClickListener(this));
                }
                // With pendingFlag set, the next autoRefreshTask run sends message 2 instead of
                // polling, so the banner stays up for about 4 seconds.
                fragment.pendingFlag = true;
                fragment.timerHandler.postDelayed(fragment.autoRefreshTask, 4000L);
                break;
            case 2:
                fragment.titleView.setVisibility(View.GONE);
                fragment.pendingFlag = false;
                fragment.timerHandler.postDelayed(fragment.autoRefreshTask, 60000L);
                break;
        }
    }
}

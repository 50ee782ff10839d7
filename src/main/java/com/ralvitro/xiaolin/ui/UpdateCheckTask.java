/*
 * Fetches two remote version numbers and sends one code to the activity's handler. It sends 3 when
 * a newer latest version exists, 0 when the force-update text is missing, 1 when the local version
 * code is below the force-update value, and 2 otherwise.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

final class UpdateCheckTask
    implements Runnable
{

    public final void run()
    {
        String latestVersion = UpdateActivity.getRemoteText(activity, ApiUrls.host + "/download/android/joke_version.xml");
        String compatVersion = UpdateActivity.getRemoteText(activity, ApiUrls.host + "/download/android/force_update.xml");
        // For example, local version 5 and latest 7 send 3 before the force value is compared; a
        // null latestVersion skips this branch.
        if(compatVersion != null && latestVersion != null && UpdateActivity.getVersionCode(activity, false) < Integer.parseInt(latestVersion.substring(0)))
        {
            activity.handler.sendEmptyMessage(3);
        } else
        if(compatVersion == null)
        {
            activity.handler.sendEmptyMessage(0);
        } else
        if(UpdateActivity.getVersionCode(activity, true) < Integer.parseInt(compatVersion))
        {
            activity.handler.sendEmptyMessage(1);
        } else
        {
            activity.handler.sendEmptyMessage(2);
        }
    }

    UpdateCheckTask(UpdateActivity updateactivity)
    {
        activity = updateactivity;
    }

    final UpdateActivity activity;
}

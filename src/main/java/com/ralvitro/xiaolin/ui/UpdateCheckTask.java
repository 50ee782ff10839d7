package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

final class UpdateCheckTask
    implements Runnable
{

    public final void run()
    {
        String string = UpdateActivity.getRemoteText(activity, ApiUrls.host + "/download/android/joke_version.xml");
        String string2 = UpdateActivity.getRemoteText(activity, ApiUrls.host + "/download/android/force_update.xml");
        if(string2 != null && string != null && UpdateActivity.getVersionCode(activity, false) < Integer.parseInt(string.substring(0)))
        {
            activity.handler.sendEmptyMessage(3);
        } else
        if(string2 == null)
        {
            activity.handler.sendEmptyMessage(0);
        } else
        if(UpdateActivity.getVersionCode(activity, true) < Integer.parseInt(string2))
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

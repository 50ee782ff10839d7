// Stand-in for Baidu push's com.baidu.android.pushservice.CustomPushNotificationBuilder: holds the
// notification style; with no push service nothing is ever shown with it.
package com.baidu.android.pushservice;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {}

    public void setNotificationFlags(int flags) {}

    public void setNotificationDefaults(int defaults) {}

    public void setStatusbarIcon(int icon) {}

    public void setLayoutDrawable(int drawable) {}
}

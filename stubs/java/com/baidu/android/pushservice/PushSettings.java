// Stand-in for Baidu push's com.baidu.android.pushservice.PushSettings: nothing to set.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushSettings {
    private PushSettings() {}

    public static void enableDebugMode(Context context, boolean debug) {}
}

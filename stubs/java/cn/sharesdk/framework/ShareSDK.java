// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: there is no SDK to start or stop.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {}

    public static void initSDK(Context context) {}

    public static void stopSDK(Context context) {}
}

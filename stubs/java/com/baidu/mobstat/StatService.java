// Stand-in for Baidu Mobile Statistics' com.baidu.mobstat.StatService: statistics calls do nothing.
package com.baidu.mobstat;

public final class StatService {
    private StatService() {}

    /** onResume(Context or Fragment) */
    public static void onResume(Object contextOrFragment) {}

    /** onPause(Context or Fragment) */
    public static void onPause(Object contextOrFragment) {}
}

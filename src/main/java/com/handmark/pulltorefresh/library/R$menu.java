/*
 * Holds eight menu identifiers as compile-time constants, consecutive from 2131492864 to
 * 2131492871 in alphabetical name order.
 */
package com.handmark.pulltorefresh.library;

public final class R$menu {
    public static final int act_main = 2131492864;
    public static final int activity_about = 2131492865;
    public static final int activity_gudie = 2131492866;
    public static final int activity_offline_download = 2131492867;
    public static final int joke = 2131492868;
    public static final int main = 2131492869;
    public static final int more = 2131492870;
    public static final int my = 2131492871;

    /**
     * Instances hold no state; all members are static.
     */
    public R$menu() {
    }
}

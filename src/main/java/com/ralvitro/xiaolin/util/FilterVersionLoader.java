/*
 * Gives app versions as whole numbers. fetchVersion pulls the version text from the server XML
 * through VersionXmlHandler and FilterFetcher.parse, and getVersionCode reduces the installed
 * version name to its digits, so both sides come in the same digits-only form.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Reads the newest app version from the server's version XML (&lt;version&gt;N&lt;/version&gt;, N = the
 * version name's digits) and gives the installed version in the same form.
 */
public final class FilterVersionLoader {

    /**
     * Returns the text of the &lt;version&gt; element at url, or null when it cannot be fetched or
     * parsed. Blocks; call it off the main thread.
     */
    public final String fetchVersion(String url) {
        try {
            VersionXmlHandler handler = new VersionXmlHandler(this);
            FilterFetcher.parse(url, handler);
            return handler.getVersion();
        } catch (Exception e) {
            // Any fetch or parse error is printed and returned as null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The installed version name's digits as a number ("1.2.3" gives 123), the form the version XML
     * uses; 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // "2.0.1" becomes 201; a name without digits leaves an empty string, parseInt throws,
            // and the catch returns 0.
            return Integer.parseInt(info.versionName.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}

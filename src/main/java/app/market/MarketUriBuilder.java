/*
 * Builds the app-store details URI for the running app by appending its package name to a fixed
 * market prefix.
 */
package app.market;

import android.content.Context;
import android.net.Uri;

/**
 * 处理uri格式
 * 
 */

public final class MarketUriBuilder implements UriBuilder
{
    private static String marketPrefix = "market://details?id=";

    @Override
    public Uri buildUri(Context context)
    {
        return Uri.parse(marketPrefix + context.getPackageName());
    }
}

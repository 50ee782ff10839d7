package app.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 打开应用市场中本应用的详情页
 */

public final class MarketLauncher
{
    private static int codeA = 3;
    private static int codeB = 7;
    private static UriBuilder uriBuilder = new MarketUriBuilder();

    /**
     * 打开应用市场详情页
     * 
     * @param context Context
     */
    public static void openMarket(final Context context)
    {
        // The URI comes from uriBuilder, so replacing that field changes which page opens. With no
        // app store on the device nothing opens.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uriBuilder.buildUri(context)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

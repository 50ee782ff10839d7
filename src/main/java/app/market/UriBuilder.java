package app.market;

import android.content.Context;
import android.net.Uri;

/**
 * 构建uri地址
 * 
 */
public interface UriBuilder
{
    /**
     * 构建出uri链接
     * 
     * @param context Context
     * @return Uri 链接
     */
    public abstract Uri buildUri(Context context);
}

/*
 * Mutable static settings that RequestSender and the version checks read at call time, so a change
 * takes effect on the next request.
 */
package com.ralvitro.xiaolin.net;

/**
 * The server setting. {@link #host} is read whenever a URL is built, so the start and the tests can
 * point the app at another server (e.g. a local one) before they use it.
 */
public class ApiUrls {

    /** Scheme, host and port of the app's server, without a trailing slash. */
    public static String host = "http://api.jokes.example";

    /** Path of the JSON API; RequestSender puts {@link #host} in front of it at send time. */
    public static String baseUrl = "/index.php";

    /**
     * List directions: [0] newer than the anchor (refresh), [1] older than the anchor (load more),
     * [2] the first page. The same array under both names, so a direction sent can be compared with
     * the load type it comes back as.
     */
    public static String[] loadTypes = {"0", "1", "2"};
    /**
     * Writing an element through either name changes both, because they are one array.
     */
    public static String[] directions = loadTypes;

    /**
     * All members are static, so an instance holds no state.
     */
    public ApiUrls() {
    }
}

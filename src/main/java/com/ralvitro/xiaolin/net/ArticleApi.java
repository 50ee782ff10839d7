/*
 * Builds one request per server action for articles, login and sign-in, and passes it to the
 * shared sender with ApiUrls.baseUrl and the caller's callback. Each method fills a fresh
 * RequestParams with "m"="content", "c"="index" and an action name under "a", then adds the
 * caller's values as strings. Most methods also add "random" from AppUtils.nextRandom();
 * likeArticle and getArticlesByIds do not. Nothing is returned: results go only to the
 * ResponseCallback handed to the sender.
 */
package com.ralvitro.xiaolin.net;

import android.content.Context;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.AppUtils;

public final class ArticleApi {

    private static ApiUrls urls = new ApiUrls();
    /**
     * Public and static, so one RequestSender serves every method here. Each method reads this
     * field at send time, so assigning another sender affects every later call.
     */
    public static RequestSender sender = new RequestSender();

    /**
     * Sends action "score". mUserScore becomes a decimal string by concatenation, so 4 is sent as
     * "4".
     */
    public static void scoreArticle(Context context, String id, String userId, int mUserScore, ResponseCallback callback) {

        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", "score");
        params.put("userId", userId);
        params.put("id", id);
        params.put("userScore", mUserScore + "");
        params.put("random", AppUtils.nextRandom() + "");

        sender.send(context, ApiUrls.baseUrl, params, callback);
    }

    /**
     * Action "myArticle" with a fixed page size of "20". userName is added only while
     * GlobalApplication.userInfo is set; with no user the key is left out rather than sent empty.
     */
    public static void getMyArticles(Context context, String userId, String userCowryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", "myArticle");
        params.put("userId", userId);
        params.put("userCowryId", userCowryId);
        params.put("num", "20");
        if (GlobalApplication.userInfo != null) {
            params.put("userName", GlobalApplication.userInfo.getUserName());
        }
        params.put("random", AppUtils.nextRandom() + "");

        sender.send(context, ApiUrls.baseUrl, params, callback);
    }

    /**
     * Action "loveArticle". way is forwarded unchanged, and no "random" value is added.
     */
    public static void likeArticle(Context context, String userId, String id, String way, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", "loveArticle");
        params.put("userId", userId);
        params.put("id", id);
        params.put("way", way);

        sender.send(context, ApiUrls.baseUrl, params, callback);
    }

    /**
     * Action "login". The four identifiers are passed through unchanged, followed by a "random"
     * value.
     */
    public static void login(Context context, String appId,
                    String openId,
                    String userToken,
                    String userCodeId,
                    ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", "login");
        params.put("appId", appId);
        params.put("openId", openId);
        params.put("userToken", userToken);
        params.put("userCodeId", userCodeId);
        params.put("random", AppUtils.nextRandom() + "");

        sender.send(context, ApiUrls.baseUrl, params, callback);
    }

    /**
     * Action "signIn". GlobalApplication.userInfo is dereferenced without a check, so a user must
     * be set before calling. Otherwise a NullPointerException is thrown before anything is sent.
     */
    public static void signIn(Context context, String isTodaySignIn // (用户今天是否已签到)
                    , String userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", "signIn");
        params.put("userId", userId);
        params.put("isTodaySignIn", isTodaySignIn);
        params.put("userName", GlobalApplication.userInfo.getUserName());
        params.put("random", AppUtils.nextRandom() + "");

        sender.send(context, ApiUrls.baseUrl, params, callback);
    }

    /**
     * Uses the same "myArticle" action as getMyArticles, but sends idList instead of a page size.
     * It adds neither userName nor "random".
     */
    public static void getArticlesByIds(Context context, String userId, String idList, String userCowryId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", "myArticle");
        params.put("userId", userId);
        params.put("idList", idList);
        params.put("userCowryId", userCowryId);

        sender.send(context, ApiUrls.baseUrl, params, callback);
    }

    /**
     * Action "getMyPublish" with a page size of "100"; id and isDown are forwarded as given. Like
     * signIn, it needs GlobalApplication.userInfo to be set, because getUserName is called on it
     * unchecked.
     */
    public static void getMyPublish(Context context, String id, String isDown, String userId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", "getMyPublish");
        params.put("userId", userId);
        params.put("id", id);
        params.put("userName", GlobalApplication.userInfo.getUserName());
        params.put("random", AppUtils.nextRandom() + "");
        params.put("isDown", isDown);
        params.put("num", "100");

        sender.send(context, ApiUrls.baseUrl, params, callback);
    }

}

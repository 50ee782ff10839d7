// Stand-in for the Tencent Open SDK's QQ sign-in com.tencent.tauth.Tencent. There is no QQ service:
// login signs in at once with an account made from the name "QQ" (openid, access_token) and the
// "user/get_simple_userinfo" request answers with its nickname and an avatar the local server serves
// (ApiUrls.host + "/avatar/QQ.png"). Listeners hear on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralvitro.xiaolin.net.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String NAME = "QQ";
    private boolean sessionValid;

    private Tencent() {}

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        sessionValid = true;
        final JSONObject json = new JSONObject();
        put(json, "openid", "id_" + NAME);
        put(json, "access_token", "token_" + NAME);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(json));
        return 0;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void logout(Context context) {
        sessionValid = false;
    }

    public void requestAsync(String graphPath, Bundle params, String httpMethod,
            final IRequestListener listener, final Object state) {
        final JSONObject json = userInfo();
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(json, state));
    }

    public void requestAsync(String graphPath, Bundle params, String httpMethod,
            final IUiListener listener, Object state) {
        final JSONObject json = userInfo();
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(json));
    }

    private static JSONObject userInfo() {
        JSONObject json = new JSONObject();
        String icon = ApiUrls.host + "/avatar/" + NAME + ".png";
        put(json, "nickname", NAME);
        put(json, "figureurl", icon);
        put(json, "figureurl_qq_2", icon);
        return json;
    }

    private static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for Baidu push's com.baidu.android.pushservice.PushManager. There is no push service:
// startWork binds at once and delivers the bind result to the app's push receiver the way the service
// does, a "com.baidu.android.pushservice.action.RECEIVE" broadcast to the app's package with extras
// method "method_bind", error_msg 0 and content {"response_params":{"channel_id","user_id",...}} as
// bytes.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public final class PushManager {
    private PushManager() {}

    public static void startWork(Context context, int loginType, String apiKey) {
        // The ids come from the API key's hash, so one key always gets the same ids; Baidu's
        // service assigns them itself.
        String id = Integer.toString(Math.abs(String.valueOf(apiKey).hashCode()));
        String content = "{\"request_id\":\"" + id + "\",\"response_params\":{\"appid\":\"" + id
                + "\",\"channel_id\":\"" + id + "\",\"user_id\":\"" + id + "\"}}";
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.getBytes());
        context.sendBroadcast(intent);
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {}
}

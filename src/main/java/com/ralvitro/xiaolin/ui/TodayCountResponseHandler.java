/*
 * Reads three new-item counts from the first object of the JSON reply and passes them to
 * MyMainFragment.postNewCounts in the order today-recommend, picture, character. A failed request,
 * a missing first object or a missing key posts zeros instead, so postNewCounts is called on each
 * of these paths.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON handler for the new-item counts of today's picks, pictures and jokes. */
final class TodayCountResponseHandler extends JsonResponseHandler {
    /** Owning fragment. */
    final MyMainFragment fragment;

    TodayCountResponseHandler(MyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (GlobalApplication.timeoutMessage.equals(content)) {
            // timeout
        }
        MyMainFragment.postNewCounts(this.fragment, 0, 0, 0);
    }

    @Override
    public final void onSuccess(JSONArray arg0) {
        super.onSuccess(arg0);
        try {
            // getJSONObject throws JSONException when the array has no first object, which the
            // catch below turns into zeros.
            JSONObject jsonObj = arg0.getJSONObject(0);
            int todayCount = jsonObj.getInt("todayRecommendNewCount");
            int picCount = jsonObj.getInt("getPicNewCount");
            int jokeCount = jsonObj.getInt("getCharacterNewCount");
            MyMainFragment.postNewCounts(this.fragment, todayCount, picCount, jokeCount);
        } catch (JSONException e) {
            e.printStackTrace();
            MyMainFragment.postNewCounts(this.fragment, 0, 0, 0);
        }
    }
}

/*
 * Reads the new-article counts for the main screen and passes them to MainActivity.showBadges, or
 * shows a toast on failure. On success it takes the first object of the array, turns three count
 * fields into strings and collects them in a map. It then parses them back to ints in the order
 * today's recommendations, pictures, characters. Unlike JokeListLoadHandler, super runs before the
 * toast or the parsing.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.Toast;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ---------------------------------------------------------------------------
// MainCountHandler -- 主页文章计数结果处理器
// ---------------------------------------------------------------------------

final class MainCountHandler extends JsonResponseHandler {
	/**
	 * The networkErrorMessage marker picks the connection-failed toast; any other failure message gets
	 * the generic data-request toast.
	 */
	final MainActivity activity;

	MainCountHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void onFailure(Throwable arg1, String arg2) {
		super.onFailure(arg1, arg2);
		if (GlobalApplication.networkErrorMessage.equals(arg2)) {
			Toast.makeText(activity, R.string.connection_failed,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			Toast.makeText(activity, R.string.data_request_failed,
					Toast.LENGTH_SHORT).show();
			return;
		}
	}

	public final void onSuccess(JSONArray arg1) {
		super.onSuccess(arg1);
		try {
			// Only index 0 is read. An empty array or a missing key throws JSONException, which is
			// logged, so the badges are left as they were.
			JSONObject obj = arg1.getJSONObject(0);
			Map map = new HashMap();
			String todayRecommendNewCount = String.valueOf(obj
					.get("todayRecommendNewCount"));
			String getPicNewCount = String.valueOf(obj.get("getPicNewCount"));
			String getCharacterNewCount = String.valueOf(obj
					.get("getCharacterNewCount"));
			map.put("todayRecommendNewCount", todayRecommendNewCount);
			map.put("getPicNewCount", getPicNewCount);
			map.put("getCharacterNewCount", getCharacterNewCount);

			// Because of String.valueOf followed by parseInt, a field holding 3 or "3" both yield
			// 3. A non-numeric value throws NumberFormatException, which is not a JSONException
			// and is not caught here.
			int todayNewCount = Integer.parseInt((String) map
					.get("todayRecommendNewCount"));
			int picNewCount = Integer
					.parseInt((String) map.get("getPicNewCount"));
			int cpNewCount = Integer.parseInt((String) map
					.get("getCharacterNewCount"));
			// showBadges is static, so the badges are set through the class rather than the stored
			// activity.
			MainActivity.showBadges(todayNewCount, picNewCount, cpNewCount);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}

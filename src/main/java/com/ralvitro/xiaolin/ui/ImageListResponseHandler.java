/*
 * Receives the JSON reply for an image album, fills ImagePagerActivity's URL and caption arrays
 * from it, and then calls the activity's initViews. Failures are split into connection errors and
 * all others, and each kind is shown as a toast.
 */
package com.ralvitro.xiaolin.ui;

import android.widget.Toast;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ImageListResponseHandler extends JsonResponseHandler {
	final ImagePagerActivity activity;

	ImageListResponseHandler(ImagePagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * A message equal to GlobalApplication.networkErrorMessage is a connection failure; any other failure
	 * is reported as a parse error.
	 */
	@Override
	public final void onFailure(Throwable paramThrowable, String paramString) {
		super.onFailure(paramThrowable, paramString);
		if (GlobalApplication.networkErrorMessage.equals(paramString)) {
			Toast.makeText(this.activity, "网络暂时无法连接，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this.activity, "网络解析错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(JSONArray paramJSONArray) {
		super.onSuccess(paramJSONArray);
		int i = paramJSONArray.length();
		try {
			// Only an array of one element is accepted; an empty or longer array gets a format-error
			// toast.
			if (i == 1) {
				this.activity.jsonArray = paramJSONArray;
				// The loop leaves jsonObject holding the last element. Given the length-1 check
				// above, that is the only element.
				for (int j = 0; j < this.activity.jsonArray.length(); j++)
					this.activity.jsonObject = ((JSONObject) this.activity.jsonArray
							.get(j));
				String[] urls;
				String[] infos;
				// An empty photoAlbum string means there are no pictures. The else branch then
				// builds one-element arrays holding empty strings, so the arrays are never empty.
				if (!this.activity.jsonObject.get("photoAlbum").toString()
						.equals("")) {
					JSONArray album = (JSONArray) this.activity.jsonObject
							.get("photoAlbum");
					urls = new String[album.length()];
					infos = new String[album.length()];
					// infos[k] and urls[k] come from the same album entry, so a caption's index
					// always matches its image's index, which ImagePageChangeListener relies on.
					for (int k = 0; k < album.length(); k++) {
						infos[k] = album
								.getJSONObject(k).get("picInfo").toString();
						urls[k] = album
								.getJSONObject(k).get("picUrl").toString();
					}
				} else {
					urls = new String[1];
					infos = new String[1];
					urls[0] = "";
					infos[0] = "";
				}
				this.activity.imageUrls = urls;
				this.activity.imageInfos = infos;
				this.activity.initViews();
				return;
			}
			Toast.makeText(this.activity, "传输的数据格式错误", Toast.LENGTH_SHORT)
					.show();
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}

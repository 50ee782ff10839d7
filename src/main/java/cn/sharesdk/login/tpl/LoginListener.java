/*
 * On a finished QQ authorisation, copies the openid and access token from the response into the
 * activity's fields, then always calls updateUserInfo, which therefore runs after those fields are
 * set. An error or a cancel only shows a toast and does not reach the activity.
 */
package cn.sharesdk.login.tpl;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ authorisation from the account screen: keeps the openid and token, then asks for the QQ
 * profile (UserManageActivity.updateUserInfo), which saves the bound account.
 */
final class LoginListener implements IUiListener {
	private final UserManageActivity activity;
	private final Context context;

	LoginListener(UserManageActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onComplete(JSONObject response) {
		if (response != null && response.has("openid")) {
			try {
				activity.openId = response.getString("openid");
				// If "openid" parses but "access_token" is missing, openId is already set while
				// userToken keeps its earlier value.
				activity.userToken = response.getString("access_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached on every completion, including a null response, one without "openid", or a
		// failed parse.
		activity.updateUserInfo();
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(context, "登录失败: " + e.errorDetail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
	}
}

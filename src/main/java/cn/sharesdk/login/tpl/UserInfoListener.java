/*
 * Hands the profile response on twice: as message 0 to the activity's handler, and to a new
 * UserIconThread started with this listener. An error or a cancel is ignored, so nothing is sent
 * and nothing is saved.
 */
package cn.sharesdk.login.tpl;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The QQ profile for the account screen: the nickname goes to the activity's handler (message 0),
 * the avatar URL is read by a UserIconThread; both save the bound account.
 */
final class UserInfoListener implements IUiListener {
	final UserManageActivity activity;

	UserInfoListener(UserManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(JSONObject response) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = response;
		activity.mHandler.sendMessage(msg);
		// The thread starts after the message is queued, but the two run independently, so neither
		// can rely on the other having finished.
		new UserIconThread(this, response).start();
	}

	@Override
	public void onError(UiError e) {
	}

	@Override
	public void onCancel() {
	}
}

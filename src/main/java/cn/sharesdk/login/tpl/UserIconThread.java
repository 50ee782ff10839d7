/*
 * Copies the QQ avatar URL from a user-info JSON response into the listener's activity on a worker
 * thread, then has that activity save the profile and posts message 1 to its handler.
 */
package cn.sharesdk.login.tpl;

import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

class UserIconThread extends Thread{
	private final JSONObject response;
	final UserInfoListener listener;
	UserIconThread(UserInfoListener listener,JSONObject response) {
		this.listener = listener;
		this.response =response;
	}
	
	@Override
	public void run() {
	if (response.has("figureurl")) {
        try {
                listener.activity.user_icon_url_str = response.getString("figureurl_qq_2");
                listener.activity.setUserBena();
                // count only numbers the log lines that trace call order.
                listener.activity.count++;
                Log.e("执行顺序", listener.activity.count +"updateUserInfo()");
                Message msg = new Message();
                msg.what = 1;
                listener.activity.mHandler.sendMessage(msg);
        } catch (Exception e) {
        }
    }
}
}

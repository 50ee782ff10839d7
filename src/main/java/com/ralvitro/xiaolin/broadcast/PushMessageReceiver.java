/*
 * Handles three Baidu push broadcasts, told apart by their intent action. A MESSAGE broadcast only
 * logs its payload and custom content. A RECEIVE broadcast carries a JSON content body; the
 * channel and user ids in it are combined with the current time and the Android ID and sent to
 * DeviceReportTask. A notification CLICK builds an intent that starts either MainActivity or
 * ContentActivity, and every click path first sets the shared static fromPush flag to true.
 */
package com.ralvitro.xiaolin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ralvitro.xiaolin.ui.ContentActivity;
import com.ralvitro.xiaolin.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Baidu push messages, bind results and notification clicks.
 */
public class PushMessageReceiver extends BroadcastReceiver {

	public static final String TAG = PushMessageReceiver.class
			.getSimpleName();
	// set when an activity is opened from a push notification
	public static boolean fromPush = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, ">>> Receive intent: \r\n" + intent);

		// The action is compared against fixed strings, so each branch handles exactly one action,
		// and any other action does nothing.
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			String message = intent.getExtras().getString(
					"message_string");
			Log.i(TAG, "onMessage: " + message);

			// extra
			String extra = intent.getStringExtra("extra_extra_custom_content");
			Log.d(TAG, "EXTRA_EXTRA = " + extra);

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {

			// push method
			final String method = intent
					.getStringExtra("method");
			// error number
			final int result = intent.getIntExtra("error_msg",
					0);
			// Content stays empty when no byte array is attached. Parsing the empty string below
			// then throws JSONException, which is caught, so no report is sent.
			String content = "";
			if (intent.getByteArrayExtra("content") != null) {
				// returned message
				content = new String(
						intent.getByteArrayExtra("content"));
			}

			Log.d(TAG, "onMessage: method : " + method);
			Log.d(TAG, "onMessage: result : " + result);
			Log.d(TAG, "onMessage: content : " + content);
			context.getSystemService(Context.TELEPHONY_SERVICE);
			// The Android ID from Settings.Secure is used as the device id in the report.
			String anDevicetId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 

			try {
				// Expects content shaped like
				// {"response_params":{"channel_id":...,"user_id":...}}. A missing key throws
				// JSONException and skips the report.
				JSONObject object = new JSONObject(content).getJSONObject("response_params");
				String channelid = object.getString("channel_id");
				String userId = object.getString("user_id");
				// The report time is taken when the bind result arrives, in milliseconds since the
				// epoch.
				long time = System.currentTimeMillis();
				String deviceId = anDevicetId;
				// After logging, the report runs on its own thread, and onReceive returns without
				// waiting for the HTTP call to finish.
				Log.i("push", "channel_id:" + channelid + " user_id:" + userId
						+ " time:" + time + " deviceid:" + deviceId);	
				// report to server
				new Thread(new DeviceReportTask(channelid, userId, time,
						deviceId, context)).start();
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.notification.CLICK")) {

			Log.d(TAG, "intent=" + intent.toUri(0));

			String extra = intent.getStringExtra("extra_extra_custom_content");
			Log.d(TAG, "EXTRA_EXTRA = " + extra);

			// The id extra selects the target. An empty or missing id opens ContentActivity with
			// fixed extras. The ids pic1, wz2 and hot3 open MainActivity. Any other id opens
			// ContentActivity with fields copied from the push.
			String id =intent.getStringExtra("id");
			System.out.println("id: " +id);
			Intent i=new Intent();
			if(TextUtils.isEmpty(id)){
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
				// receiver's context rather than from an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fromPush=true;
				i.setClass(context, ContentActivity.class);
				// Every field in the nested "bundle" extra gets a fixed value, and the title and
				// content below are literal strings, so this path always opens the same article.
				Bundle b=new Bundle();
				boolean pushType = true;
				int position = 0;
				String zanOrCai = "0";
				String type = "580";
				String  isGif = "0";
				String artId = "10808";
				b.putBoolean("pushType", pushType);
				b.putInt("position", position);
				b.putString("id", artId);
				b.putString("zanOrCai", zanOrCai);
				b.putString("type", type);
				b.putString("isGif", isGif);
				i.putExtra("bundle",b);
				i.putExtra("notification_title",  "\u90a3\u8fd8\u662f\u7b97\u4e86\u5427");
				i.putExtra("notification_content",  "\u3000\u3000\u5750\u706b\u8f66\u56de\u5bb6\uff0c\u65c1\u8fb9\u662f\u4e00\u817c\u8146\u7684\u7f8e\u5973\uff0c\u4e8e\u662f\u6211\u70ed\u5fc3\u642d\u8baa\u9053\uff1a\u201d\u4f60\u597d\uff0c\u4f60\u54ea\u4e2a\u5927\u5b66\u7684\uff1f\u201c\u3000\u3000\u201d\u54e6\uff0c\u4f60\u597d\uff0c\u6211\u662f\u67d0\u67d0\u533b\u79d1\u5927\u5b66\u7684\u3002\u201c\u3000\u3000\u54c8\u54c8\uff0c\u6210\u529f\u642d\u8baa\uff01\u4e8e\u662f\u9644\u548c\u9053\uff1a\u201d\u54c7\uff0c\u539f\u6765\u4f60\u662f\u767d\u8863\u5929\u4f7f\u554a\uff0c\u90a3\u6211\u4ee5\u540e\u770b\u75c5\u5c31\u53bb\u627e\u4f60\u55bd\u3002\u201c\u3000\u3000\u7f8e\u5973\u56de\u7b54\uff1a\u201d\u6211\u662f\u6cd5\u533b\u2026\u2026\u201c");

			}
			else{
				// Spaces are removed before matching, so an id of "pic 1" becomes "pic1" and opens
				// MainActivity.
				String  cmd =id.replaceAll(" ", "");
				if(cmd.equals("pic1")||cmd.equals("wz2")||cmd.equals("hot3")){
					// CLEAR_TASK combined with NEW_TASK clears the existing task, so MainActivity
					// starts as the new root.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 fromPush=true;
				Bundle b=new Bundle();
				// The matched literal is put back as the id. On this path the extras go directly
				// on the intent, not under a nested "bundle".
				if(cmd.equals("pic1")){
					b.putString("id", "pic1");
				}
				else if(cmd.equals("hot3")){
					b.putString("id", "hot3");
				}
				else{
					b.putString("id", "wz2");
				}
				i.putExtras(b);
				i.setClass(context, MainActivity.class);
				}
				else{
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					fromPush=true;
					i.setClass(context, ContentActivity.class);
					Bundle b=new Bundle();
					boolean pushType = true;
					// A numeric "position" string; a missing one counts as 0, as in the push without id.
					String positionText = intent.getStringExtra("position");
					// A non-numeric value makes Integer.parseInt throw NumberFormatException, and
					// nothing here catches it.
					int position = TextUtils.isEmpty(positionText) ? 0 : Integer.parseInt(positionText);
					// These extras are copied as given and are null when the push leaves them out.
					String zanOrCai = intent.getStringExtra("zanOrCai");
					String type = intent.getStringExtra("type");
					String  isGif = intent.getStringExtra("isGif");
					b.putBoolean("pushType", pushType);
					b.putInt("position", position);
					// On this path the space-stripped id itself becomes the article id.
					b.putString("id", cmd);
					b.putString("zanOrCai", zanOrCai);
					b.putString("type", type);
					b.putString("isGif", isGif);
					i.putExtra("bundle",b);
					i.putExtra("notification_title", intent.getStringExtra("notification_title"));
					i.putExtra("notification_content", intent.getStringExtra("notification_content"));
				}
			}
			
			context.startActivity(i);
		}
		
	}
}

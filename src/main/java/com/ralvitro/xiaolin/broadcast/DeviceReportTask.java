/*
 * Sends one device report to the server as an HTTP GET and logs the status field of the JSON
 * reply. The push receiver builds a task from a bind result (channel id, user id, timestamp and
 * Android ID) and runs it on a new thread, so the blocking network call happens off the broadcast
 * thread. Failures are only printed. Nothing is retried or passed back to the caller.
 */
package com.ralvitro.xiaolin.broadcast;

import com.ralvitro.xiaolin.net.ApiUrls;

import android.content.Context;
import android.util.Log;

import com.ralvitro.xiaolin.R;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * device report task
 * 
 */
final class DeviceReportTask implements Runnable {

	private final String channelId;
	private final String userId;
	private final long time;
	private final String deviceId;
	private final Context context;

	DeviceReportTask(String channelId, String userId, long time,
			String deviceId, Context context) {
		this.channelId = channelId;
		this.userId = userId;
		this.time = time;
		this.deviceId = deviceId;
		this.context = context;
	}

	@Override
	public final void run() {
		HttpClient httpclient = new DefaultHttpClient(); 
		// Each value is appended as a query parameter in the order channel, user, time, deviceid,
		// appid. The app id is read from a string resource through the stored context.
		String requstUrl = ApiUrls.host + "/index.php?m=content&c=index&a=setDev"+"&channel="+channelId+"&user="+userId+"&time="+time+"&deviceid="+deviceId+"&appid="+context.getString(R.string.app_id_baidu_push);
		HttpGet httpGet = new HttpGet(requstUrl); 
		
		try { 
		    HttpResponse response = httpclient.execute(httpGet); 
		    HttpEntity responseEntity = response.getEntity(); 
		    String json = EntityUtils.toString(responseEntity);
		    try {
				JSONObject obj = new JSONObject(json);
				// A status of -1 is logged as an error code and any other value as success. A body
				// that is not JSON, or that has no integer status, ends in the JSONException
				// handler instead.
				int statusCode = obj.getInt("status");
				if (statusCode == -1) {
					Log.i("update:", "erorrCode:" + statusCode);
				} else {
					Log.i("update:", "successCode:" + statusCode);
				}
			} catch (JSONException e) {	
				e.printStackTrace();
			}  
		    
		} catch (ClientProtocolException e) { 
		    e.printStackTrace(); 
		} catch (IOException e) { 
		    e.printStackTrace(); 
		}  


	}
}

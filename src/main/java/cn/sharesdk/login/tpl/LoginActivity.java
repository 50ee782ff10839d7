/*
 * Signs a user in through QQ, Tencent Weibo or Sina Weibo, or reuses an account already saved for
 * that platform. A button click sets the static userCodeId ("0", "1" or "2"), which also picks the
 * preference file. If User_Util returns a saved user name, the stored id and token go straight to
 * AppConstants.userLogin; otherwise authorization starts. Weibo logins use ShareSDK Platform
 * objects, whose listener callbacks post codes to UIHandler for handleMessage, while QQ uses the
 * Tencent SDK and reports through mHandler. Both paths fill the user_* fields and end in
 * saveOther_User_Info, and the static plat and mTencent let quit sign out from elsewhere.
 */
package cn.sharesdk.login.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.My_Fragment;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Handler.Callback for UIHandler messages, as the click listener for the three
 * login rows, and as the PlatformActionListener for ShareSDK authorization results.
 */
@SuppressWarnings("unused")
public class LoginActivity extends Activity implements Handler.Callback, View.OnClickListener,
	PlatformActionListener {
//********************************************集成代码
	private static final int MSG_USERID_FOUND = 1; //识别码找到
	private static final int MSG_LOGIN = 2; //登录
	private static final int MSG_AUTH_CANCEL = 3; //取消授权
	private static final int MSG_AUTH_ERROR= 4; //授权失败
	private static final int MSG_AUTH_COMPLETE = 5;

    private TextView other_login_title_text;
    private ImageView other_login_title_back;

    /**
     * Static, so the chosen platform survives across instances; "" means none chosen yet. It also
     * forms the suffix of the preference file name.
     */
    public static String userCodeId = "";
    /**
     * Last ShareSDK platform passed to authorize; quit removes its account and clears it.
     */
    public static Platform plat = null;
    public static Tencent mTencent;
    public static Context ctxContext;
    /**
     * Working copy of the logged-in account, filled by the QQ or Weibo path and written out by
     * saveOther_User_Info.
     */
    String other_client_name;
    String user_name_str;
    String user_icon_url_str;
    String user_id_str;

    String userToken = "";
    JSONObject QQjson;
    /**
     * Only counts assignments for the ordering log lines.
     */
    int count = 0;
//********************************************集成代码

	private String appId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
//********************************************集成代码
		ShareSDK.initSDK(this);
		setContentView(R.layout.other_login);
		//获取appId，用作创建Tencent对象
		appId = AppConstants.APP_ID;
		ctxContext = getApplicationContext();
		// Created on each onCreate and kept statically so quit can log out the QQ session.
		mTencent = Tencent.createInstance(appId, ctxContext);
        other_login_title_text = (TextView) findViewById(R.id.other_login_title_text);
        other_login_title_text.setText("绑定授权");
        other_login_title_back = (ImageView) findViewById(R.id.other_login_title_back);
        other_login_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With userCodeId still "" (no platform chosen yet), the back button closes the screen.
                if (userCodeId.equals("")) {
                    finish();
                }
                // For any chosen platform the back button opens UserManageActivity without
                // finishing this screen.
                if (userCodeId.equals("0")) {//QQ
                    Intent i = new Intent(LoginActivity.this, UserManageActivity.class);
                    startActivity(i);
                }

                if (userCodeId.equals("1")) {//腾讯
                    Intent i = new Intent(LoginActivity.this, UserManageActivity.class);
                    startActivity(i);
                }

                if (userCodeId.equals("2")) {//新浪
                    Intent i = new Intent(LoginActivity.this, UserManageActivity.class);
                    startActivity(i);
                }

            }
        });

        findViewById(R.id.login_login_layout).setOnClickListener(this);
        findViewById(R.id.login_register_layout).setOnClickListener(this);
        findViewById(R.id.login_forgetpass_layout).setOnClickListener(this);
//********************************************集成代码
	}
	


//********************************************集成代码	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.login_register_layout:
			userCodeId = "0";

			// A result of "-1" from getClearUserInfo is treated as no saved QQ account; any other
			// value reuses the stored id and token instead of a new authorization.
			String user_name_QQ = User_Util.getClearUserInfo(LoginActivity.this, "user_name", userCodeId);
			if (!user_name_QQ.equals("-1")) {
				// QQ登录
				getUserInfo(user_name_QQ);

			}else { //使用QQ授权
				onClickLogin();
				
			}

			break;

		case R.id.login_forgetpass_layout:
			userCodeId = "1";
			String usertencent = User_Util.getClearUserInfo(LoginActivity.this, "user_name", userCodeId);
			if (!usertencent.equals("-1")) {
				// 腾讯微博登录
				getUserInfo(usertencent);
			}else { //使用腾讯微博授权
				// Tencent Weibo and Sina Weibo share the ShareSDK path through authorize; only QQ
				// uses the Tencent SDK.
				Platform tencent = new TencentWeibo(this);
				authorize(tencent);
			   
			}
			
			break;

		case R.id.login_login_layout:
			userCodeId = "2";
			String usersina = User_Util.getClearUserInfo(LoginActivity.this, "user_name", userCodeId);
			if (!usersina.equals("-1")) {
				// 微博登录
				getUserInfo(usersina);
			}else { //使用新浪微博授权
				Platform sina = new SinaWeibo(this);
				authorize(sina);
			   
			}
			
			break;

		default:
			break;
		}
		}
	
   /**
    * If the platform already holds a valid session with a user id, showUser is skipped.
    * MSG_USERID_FOUND and MSG_LOGIN are posted instead; the MSG_LOGIN branch calls
    * saveOther_User_Info.
    */
   private void authorize(Platform plat) {
	   
	   this.plat = plat;
	   
		// 判断指定平台是否已经完成授权
		if(plat.isValid()) {
			// The token is read here, while both posted messages read the rest of the account from
			// plat again on the UI handler.
			String userId = plat.getDb().getUserId();
			userToken = plat.getDb().getToken();
			if(userId != null) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat.getName(), userId, null);
				return;
			}
			
		}
		// The listener must be set before showUser so the result reaches onComplete, onError or
		// onCancel below.
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(true);
		//获取用户资料
		plat.showUser(null);
	}
	
	
	// 使用已保存的账户信息登录
	private void getUserInfo(String userName) {
		// Reads by the current userCodeId, so onClick must set it first. The local userToken hides
		// the field of the same name.
		String user_id = User_Util.getClearUserInfo(LoginActivity.this,"user_id",userCodeId);
		String userToken = User_Util.getClearUserInfo(LoginActivity.this, "userToken",userCodeId);

        /**保存登录状态*/
        User_Util.saveLogin(this,userCodeId);

            // Only a completed call closes the screen; My_Fragment.isResumed is reset first.
            AppConstants.userLogin(LoginActivity.this,userCodeId,user_id,userToken,new AppConstants.onCompleteLisener() {
                @Override
                public void onComplete(String data) {
                    My_Fragment.isResumed=false;
                    finish();
                }

                @Override
                public void onCompleteJSONArray(JSONArray jsonArray) {

                }
            });


	    }

	
	// 登录
	private void login(String plat, String userId, HashMap<String, Object> userInfo) {
		// Only the platform name travels in the message; MSG_LOGIN formats it into the toast and
		// reads the account from plat itself.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	
	//QQ登录按下时触发
	private void onClickLogin() {
			// Scope "all" is requested; on success BaseUiListener stores openid and token before
			// doComplete fetches the profile.
			mTencent.login(this, "all", new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject response) {
					// 该updateUserInfo方法，获取用户信息的方法，我们单独封装了。
					updateUserInfo();
				}
			});
	
			Log.e("qq对象创建成功", "qq对象创建成功");
		
	}
	
	/**
	 * Clears the shared login flags and the cached user info. The QQ session is logged out only
	 * when no ShareSDK platform is held, because the plat branch skips it.
	 */
	public static void quit(Context ctx) {
        My_Fragment.isResumed=false;
		My_Fragment.isSignInPending=false;

        GlobalApplication.userInfo=null;

		if(plat!=null){
			plat.removeAccount();
			plat = null;
		}else{
			if(mTencent!=null){
			if (mTencent.isSessionValid()) {
				mTencent.logout(ctx);
			}
		 }
		}
		
		
	  }
	
	// 获取QQ用户的昵称和头像，完成后保存用户信息
	final void updateUserInfo() {
		
		// Without a valid session no request is sent and nothing is saved.
		if (mTencent != null && mTencent.isSessionValid()) {
			// The exception callbacks are empty, so a failed request leaves the fields unchanged
			// and saves nothing.
			IRequestListener requestListener = new IRequestListener() {
				@Override
				public void onMalformedURLException(MalformedURLException e,Object state) {
				}
				
				@Override
				public void onJSONException(JSONException e, Object state) {
				}
				
				@Override
				public void onIOException(IOException e, Object state) {
				}
				
				@Override
				public void onHttpStatusException(HttpStatusException e, Object state) {
				}
				
				@Override
				public void onConnectTimeoutException(
						ConnectTimeoutException e, Object state) {
				}

				@Override
				public void onUnknowException(Exception e, Object state) {
				}

				@Override
				public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
				}

				@Override
				public void onSocketTimeoutException(SocketTimeoutException e,
						Object state) {
				}
				
				
				
				// The nickname message (what 0) is queued before the save message (what 1) on the
				// same handler, so the name is set before saveOther_User_Info runs. The icon is
				// read here, before the save message is queued.
				@Override
				public void onComplete(final JSONObject response, Object state) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
					// run() is called directly, not start(), so this body executes on the calling
					// thread before msg2 is sent. If figureurl is missing the icon keeps its
					// earlier value, and a missing figureurl_qq_2 only raises a JSONException that
					// is ignored.
					new Thread(){

						@Override
						public void run() {
							if (response.has("figureurl")) {
								try {
									user_icon_url_str = response.getString("figureurl_qq_2");
									count++;
									Log.e("执行顺序",count+"来源user_icon_url");
								} catch (JSONException e) {
								}
							} 
							
						}
						
					}.run();
					Message msg2 = new Message();
					msg2.what =MSG_USERID_FOUND;
					mHandler.sendMessage(msg2);
					
				}
		
			};
			// Asynchronous; the response arrives in onComplete above.
			mTencent.requestAsync("user/get_simple_userinfo", null, "GET", requestListener, null);
		}
	}
	
	/**
	 * No Looper is passed, so this handler is bound to the thread that creates the activity, and
	 * it handles what 0 and MSG_USERID_FOUND there in send order.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				Log.e("用户详细信息","详细信息"+response);
				// A response without nickname keeps the previous user_name_str.
				if (response.has("nickname")) {
					try {
						user_name_str = response.getString("nickname");
						count++;
						Log.e("执行顺序",count+"来源user_name_str");
					} catch (JSONException e) {

						e.printStackTrace();
					}
				} 
								
				

			} else if (msg.what == MSG_USERID_FOUND) {
				Log.e("执行顺序","销毁");
 		        saveOther_User_Info();
				
			}
		}

	};
    //用户识别码信息
    private class BaseUiListener implements IUiListener {

        @Override
		public void onComplete(JSONObject response) {
        	// Fills QQjson, the client name, openid and access token before doComplete, which
        	// onClickLogin overrides to start the profile request.
        	LoginActivity.this.QQjson=response;
    		LoginActivity.this.other_client_name="QQ";
	        Log.e("用户识别码信息","用户识别码信息");
	        

			if (QQjson.has("openid")) {
					try {
						// If access_token is missing after openid was read, the id is kept but the
						// token is not updated.
						user_id_str = QQjson.getString("openid");
						userToken = QQjson.getString("access_token");
						count++;
						Log.e("执行顺序",count+"来源openid");
					} catch (JSONException e) {

						e.printStackTrace();
					}
				} 
            doComplete(QQjson);
        }

        /**
         * Empty hook called after the ids are stored; subclasses add the next step.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        	// Both failure paths only show a toast and close the User_Util dialog; the screen
        	// stays open.
        	User_Util.toastMessage(LoginActivity.this, "登录失败: " + e.errorDetail);
        	User_Util.dismissDialog();
        }

        @Override
        public void onCancel() {
        	User_Util.toastMessage(LoginActivity.this, "取消登录: ");
        	User_Util.dismissDialog();

			} 
        }

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Only profile fetches from showUser count; other actions are only logged.
		if (action == Platform.ACTION_USER_INFOR) {
			// Posts the completion toast, then MSG_LOGIN, which copies the account from plat and
			// saves it.
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(plat.getName(), plat.getDb().getUserId(), res);
		}
		Log.e( "账户信息",""+res);

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// The trace is printed for every action; only profile failures get a toast.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
		}

	@Override
	public void onCancel(Platform plat, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
		}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
			// Copies the account from the platform's store. For Tencent Weibo the icon gets "/100"
			// appended, so a stored icon base becomes base + "/100". This case does not save; on
			// the ShareSDK path the following MSG_LOGIN does.
			if(plat != null){
				user_name_str = plat.getDb().getUserName();
				user_id_str = plat.getDb().getUserId();
				other_client_name = plat.getName();
				userToken = plat.getDb().getToken();

				
			    // 腾讯微博头像处理
				if (other_client_name.equals("TencentWeibo")) {
					user_icon_url_str = plat.getDb().getUserIcon() + "/100";
				}else{
					user_icon_url_str = plat.getDb().getUserIcon() ;
				}
				
			}
			
			break;
		}
		case MSG_LOGIN: {
			
			
			// msg.obj is the platform name passed to login, used as the format argument of
			// R.string.logining.
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

            if(plat != null){
                user_name_str = plat.getDb().getUserName();
                user_id_str = plat.getDb().getUserId();
                userToken = plat.getDb().getToken();
                
                other_client_name = plat.getName();
                
                // 腾讯微博的头像处理
                if (other_client_name.equals("TencentWeibo")) {
                	user_icon_url_str = plat.getDb().getUserIcon() + "/100";
				}else{
					user_icon_url_str = plat.getDb().getUserIcon() ;
				}

                saveOther_User_Info();
            }


			break;
		}
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			break;
		}
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			break;
		}
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			
			break;
		}
		default:
			break;
		}
		
		// Returns false for every code, reporting the message as not consumed.
		return false;
	}


	

	
	@Override
	public void onResume() {
		// Baidu StatService page tracking, paired with the call in onPause.
		super.onResume();
		/**百度自己的*/
		StatService.onResume(this);
	    
	}
	

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped before the superclass teardown, pairing with initSDK in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	
	}

	@Override
	public void onPause() {
		super.onPause();
		/**百度自己的PV*/
		StatService.onPause(this);
	}

//********************************************集成代码





public void saveOther_User_Info() {
	// One preference file per platform, named fileName plus userCodeId, for example suffix "2" for
	// Sina Weibo.
	SharedPreferences userInfo = this.getSharedPreferences(
			UserManageActivity.fileName + userCodeId, Context.MODE_PRIVATE);
	
	

	// Uses the same key names getUserInfo later requests, so a saved account skips authorization
	// next time.
	SharedPreferences.Editor et = userInfo.edit();
	et.putString("user_name", user_name_str);
	et.putString("user_id", user_id_str);
	et.putString("user_icon_url", user_icon_url_str);
	et.putString("other_client_name", other_client_name);
	et.putString("userToken", userToken);
	et.putString("userCodeId", userCodeId);

	// commit writes synchronously, so the file is updated before the server login starts.
	et.commit();

    /**保存登录状态*/
    User_Util.saveLogin(this,userCodeId);

        // On success the flag is reset and the screen closes; otherwise the screen stays open.
        AppConstants.userLogin(LoginActivity.this,userCodeId,user_id_str,userToken,new AppConstants.onCompleteLisener() {
            @Override
            public void onComplete(String data) {
                My_Fragment.isResumed=false;
                finish();
            }

            @Override
            public void onCompleteJSONArray(JSONArray jsonArray) {

            }
        });

		
	
	
}





}

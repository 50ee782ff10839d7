/*
 * Lets the user link QQ, Tencent Weibo and Sina Weibo accounts and change the avatar and nickname.
 * Tapping an unlinked platform unchecks its box, stores the platform code in userCodeId and starts
 * either a Tencent QQ login or a ShareSDK showUser request. Results arrive through listener
 * callbacks or UIHandler messages in handleMessage, which copies the token, id, name and icon URL
 * into fields. setUserBena then posts message 99 to mHandler, whose handler calls setUserInfo to
 * write those fields to preferences and recheck the box. Tapping the current login platform or an
 * already linked one opens a User_Util dialog instead.
 */
package cn.sharesdk.login.tpl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户管理
 */
public class UserManageActivity extends Activity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {
	/**
	 * setUserInfo appends the platform code, so QQ credentials go to userSave0, Tencent Weibo to
	 * userSave1 and Sina Weibo to userSave2.
	 */
	public static String fileName = "userSave";
	
	/** 用户头像 */
	private ImageView userHead;
	/** 用户昵称 */
	private TextView userName;

	/** 返回 */
	private ImageView title_back;
	/** 标题与退出账号 */
	private TextView about_title_tv,quit;
	/**
	 * A box starts checked when its platform is the current login or has a stored user_name other
	 * than -1.
	 */
	private CheckBox user_QQ,user_sina,user_tencentWeibo;		//三个选项
	//三方登录所得信息
	String user_icon_url_str;
	String user_name_str;
	String userToken;
	String openId;
	/**
	 * Code of the login in progress ("0" QQ, "1" Tencent Weibo, "2" Sina Weibo); it picks the
	 * preferences file in setUserInfo.
	 */
	private String userCodeId;
	public String appId;
	/** 新连接CheckBox,其余部选中 */
	private CheckBox nowBox;
	private Tencent mTencent;
	/**
	 * Set only by authorize, so it stays null for QQ logins and handleMessage then skips the
	 * credential copy.
	 */
	private Platform plat;
	/**
	 * Value 1 also matches the message UserIconThread posts to mHandler.
	 */
	private final int MSG_USERID_FOUND = 1;
	private final int MSG_LOGIN = 2;
	private final int MSG_AUTH_CANCEL = 3;
	private final int MSG_AUTH_ERROR= 4;
	private final int MSG_AUTH_COMPLETE = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or Android throws when the window content already
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_manage);
		initView();
		ShareSDK.initSDK(this);
		initCheckBoxView();
		super.onCreate(savedInstanceState);
	}

	private void initCheckBoxView() {
		user_QQ = (CheckBox) findViewById(R.id.user_QQ);
		user_sina = (CheckBox) findViewById(R.id.user_sina);
		user_tencentWeibo = (CheckBox) findViewById(R.id.user_tencentWeibo);
		// Example: a stored QQ name of -1 or a null result leaves user_QQ unchecked unless
		// LoginActivity.userCodeId is "0".
		String user_qq_str = User_Util.getClearUserInfo(this, "user_name", "0");
		if (LoginActivity.userCodeId.equals("0")||(null != user_qq_str && !user_qq_str.equals("-1"))) {
			user_QQ.setChecked(true);
		}
		String user_sina_str = User_Util.getClearUserInfo(this, "user_name", "2");
		if (LoginActivity.userCodeId.equals("2")||(null != user_sina_str && !user_sina_str.equals("-1"))) {
			user_sina.setChecked(true);
			
		}
		String user_tencentWeibo_str = User_Util.getClearUserInfo(this, "user_name", "1");
		if (LoginActivity.userCodeId.equals("1")||(null != user_tencentWeibo_str && !user_tencentWeibo_str.equals("-1"))) {
			user_tencentWeibo.setChecked(true);
		}
		user_QQ.setOnClickListener(this);
		user_sina.setOnClickListener(this);
		user_tencentWeibo.setOnClickListener(this);
	}

	private void initView() {
		// 头部信息
		about_title_tv = (TextView) findViewById(R.id.about_title_tv);
		about_title_tv.setText("账号管理");
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		// 用户头像 头像显示
		userHead = (ImageView) findViewById(R.id.userHead);
		userHead.setOnClickListener(this);
		// 用户名 用户名显示
		userName = (TextView) findViewById(R.id.userName);
		userName.setOnClickListener(this);
		// 退出
		quit = (TextView) findViewById(R.id.quit);
		// The avatar and name are filled in only when GlobalApplication.userInfo and its avatar URL are
		// non-null. Otherwise the layout defaults stay.
		if(null != GlobalApplication.userInfo && GlobalApplication.userInfo.getAvatarUrl()!=null){
		    AppConstants.getHeadBitmap(GlobalApplication.userInfo.getAvatarUrl(), userHead);
		    userName.setText(GlobalApplication.userInfo.getUserName());
            }
		quit.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_QQ:
			//点击QQ选择登录
			if(LoginActivity.userCodeId.equals("0")){
				User_Util.myDialog(this, user_QQ, -1, 0);
			}else{
				String user_qq_str = User_Util.getClearUserInfo(this, "user_name", "0");
				if(null != user_qq_str && !user_qq_str.equals("-1")){
					User_Util.myDialog(this, user_QQ, 0, -1);
				}else{
					userCodeId = "0";
					appId = AppConstants.TencentQQ_App_ID;
					nowBox = user_QQ;
					// The box stays unchecked until setUserInfo saves the new credentials, so a
					// failed or cancelled login leaves it off.
					nowBox.setChecked(false);
					// QQ goes through the Tencent SDK directly instead of a ShareSDK Platform.
					onClickLogin();
				}
			}
			break;
		case R.id.user_tencentWeibo:
			//点击腾讯微博选择登录
			if(LoginActivity.userCodeId.equals("1")){
				User_Util.myDialog(this, user_tencentWeibo, -1, 1);
			}else{
				String user_tencentWeibo_str = User_Util.getClearUserInfo(this, "user_name", "1");
				if(null != user_tencentWeibo_str && !user_tencentWeibo_str.equals("-1")){
					User_Util.myDialog(this, user_tencentWeibo, 1, -1);
				}else{
					userCodeId = "1";
					appId = AppConstants.TencentWeibo_App_Key;
					nowBox = user_tencentWeibo;
					nowBox.setChecked(false);
					authorize(new TencentWeibo(this));
				}
			}
			break;
		case R.id.user_sina:
			//点击新浪微博选择登录
			if(LoginActivity.userCodeId.equals("2")){
				User_Util.myDialog(this, user_sina, -1, 2);
			}else{
				String user_sina_str = User_Util.getClearUserInfo(this, "user_name", "2");
				if(null != user_sina_str && !user_sina_str.equals("-1")){
					User_Util.myDialog(this, user_sina, 2, -1);
				}else{
					userCodeId = "2";
					appId = AppConstants.SinaWeibo_App_Key;
					nowBox = user_sina;
					nowBox.setChecked(false);
					authorize(new SinaWeibo(this));
				}
			}
			break;
		case R.id.userHead:
			// 用户头像设置
			User_Util.ShowPickDialog(UserManageActivity.this);
			break;
		case R.id.userName:
			// 用户名设置
			User_Util.ShowDialog(UserManageActivity.this, userName);
			break;
		case R.id.title_back:
			this.finish();
			break;
		case R.id.quit:			//退出账号
			// Quit opens the same dialog with no box and both codes -1.
			User_Util.myDialog(this, null, -1, -1);
			break;
		default:
			break;
		}
	}

	/** 点击进行QQ登录 */
    void onClickLogin() {
        // appId must be set before this call; the QQ branch of onClick sets it just before.
        mTencent = Tencent.createInstance(appId, this);
        IUiListener loginListener = new LoginListener(UserManageActivity.this, this);
            mTencent.login(this, "all", loginListener);
    }

    /**
     * 获取qq用户详细信息
     */
    final void updateUserInfo() {
        // Without a valid session nothing is requested and no user info arrives.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new UserInfoListener(this);
            mTencent.requestAsync("user/get_simple_userinfo", null,
                    "GET", listener, null);
        }
    }
	

    /**执行授权**/
	public void authorize(Platform plat) {
		// Stored so handleMessage can later read the platform's saved token, id, name and icon.
		this.plat = plat;
		this.plat.setPlatformActionListener(this);
		this.plat.SSOSetting(true);
		// The result comes back through this activity's onComplete, onError or onCancel.
		this.plat.showUser(null);
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only the user-info action leads to a save; login posts MSG_LOGIN through UIHandler so
		// the credentials are read in handleMessage.
		if (action == Platform.ACTION_USER_INFOR) {

			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, UserManageActivity.this);
			login(platform.getName(), platform.getDb().getUserId(), res);
		}
		Log.e("账户信息",res+"");
	}

	/**
	 * Errors and cancellations post nothing, so nowBox stays unchecked.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOGIN: {
			if(plat!=null){
				userToken = plat.getDb().getToken();
				openId = plat.getDb().getUserId();
				user_name_str = plat.getDb().getUserName();
				// Tencent Weibo icons get "/100" appended, so a stored URL ending in /abc becomes
				// /abc/100; other platforms keep the URL as stored.
				if(plat.getName().equals("TencentWeibo")){
					user_icon_url_str = plat.getDb().getUserIcon()+"/100";
				}else{
					user_icon_url_str = plat.getDb().getUserIcon();	
				}
				setUserBena();
			}
			break;
		}
		// Same copy as MSG_LOGIN, for a message sent with what 1.
		case MSG_USERID_FOUND: {
			if(plat!=null){
				userToken = plat.getDb().getToken();
				openId = plat.getDb().getUserId();
				user_name_str = plat.getDb().getUserName();
				if(plat.getName().equals("TencentWeibo")){
					user_icon_url_str = plat.getDb().getUserIcon()+"/100";
				}else{
					user_icon_url_str = plat.getDb().getUserIcon();	
				}
				setUserBena();
			}
			break;
		}
		case MSG_AUTH_CANCEL: {
			Toast.makeText(UserManageActivity.this, R.string.cancel_login, Toast.LENGTH_SHORT).show();
			break;
		}
		case MSG_AUTH_ERROR: {
			Toast.makeText(UserManageActivity.this, R.string.login_fail, Toast.LENGTH_SHORT).show();
			break;
		}
		}
		return false;
	}
	
	/**
	 * Only the platform name travels in the message; userId and userInfo are ignored because
	 * handleMessage rereads them from plat.
	 */
	public void login(String plat, String userId,HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	/**
	 * 获取用户头像并显示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 crops the returned Uri, request 2 crops jxy.jpg from external storage only on
		// RESULT_OK, and request 3 receives the crop result and shows it.
		switch (requestCode) {
		case 1:
			if (data != null) {
				User_Util.startPhotoZoom(UserManageActivity.this, data.getData());
			}
			break;
		case 2:
			if (resultCode == RESULT_OK)
				User_Util.startPhotoZoom(UserManageActivity.this, Uri.fromFile(new File((Environment.getExternalStorageDirectory() + "/jxy.jpg"))));
			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setPicToView(Intent picdata) {
		// 取得SDCard图片路径做显示
		Bitmap photo =null;
		// Uses the bitmap in the data extra, compressed and then rounded; it is only displayed,
		// not saved.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			photo = User_Util.compressImage(photo);
			photo = User_Util.GetRoundedCornerBitmap(photo);
			userHead.setImageBitmap(photo);
		}
	}
	
	/**
	 * 保存用户信息
	 */
	final void setUserBena(){
		// Posting 99 to mHandler moves the save onto the thread that created the activity, which
		// lets UserIconThread call this from a worker thread.
		Message msg = new Message();
		msg.what = 99;
		mHandler.sendMessage(msg);
		
	}

	/**
	 * 保存用户信息
	 */
	final void setUserInfo(){
		// No openId means nothing is written and nowBox stays unchecked.
		if(openId!=null){
			SharedPreferences uSharedPreferences = getSharedPreferences(fileName+userCodeId , Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = uSharedPreferences.edit();
			editor.putString("user_name", user_name_str);
			editor.putString("user_id", openId);
			editor.putString("user_icon_url", user_icon_url_str);
			editor.putString("userToken", userToken);
			editor.putString("userCodeId", userCodeId);
			editor.commit();
			// nowBox is set in onClick before each login starts, so it refers to the box of the
			// platform just linked.
			nowBox.setChecked(true);
		}
	}
	

	/**
	 * Incremented on each nickname or icon update, only to order log lines.
	 */
	int count = 0;
    Handler mHandler= new Handler(){
        public void handleMessage(android.os.Message msg) {
            // Message 0 expects a JSONObject in obj; a nickname updates user_name_str and triggers
            // another save, so the preferences may be written more than once.
            if (msg.what == 0) {
                JSONObject response =(JSONObject) msg.obj;
                Log.e("用户详细信息", "详细信息"+response);
                if (response.has("nickname")) {
                    try {
                        user_name_str = response.getString("nickname");
                        setUserBena();
                        count++;
                        Log.e("执行顺序", count+"mHandler--0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } 
            else if(msg.what == MSG_USERID_FOUND){
            	// Message 1 only logs here.
            	Log.e("执行顺序", count+"mHandler--1");
            } else if(msg.what == 99){
            	Log.e("执行顺序", count+"mHandler--99");
                setUserInfo();
            }
        }
    };

	@Override
	protected void onDestroy() {
		// Pairs with initSDK in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	
    @Override
    public void onPause() {
        super.onPause();
        // Baidu statistics need matching onResume and onPause calls to measure page time.
        StatService.onPause(UserManageActivity.this);
    }	

    /** 百度 */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(UserManageActivity.this);
    }

	JSONObject QQjson;
}

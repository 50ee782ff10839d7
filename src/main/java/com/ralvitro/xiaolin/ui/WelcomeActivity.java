/*
 * Splash screen that fades its layout in over one second. The end of the fade goes to
 * WelcomeAnimationListener and taps go to WelcomeClickListener. startMainPage records the screen
 * size in GlobalApplication once, opens MainActivity and closes this screen.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.broadcast.PushMessageReceiver;
import com.ralvitro.xiaolin.global.GlobalApplication;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends Activity {

	/**
	 * 记录屏幕尺寸后跳转到主页面
	 */
	static void startMainPage(WelcomeActivity activity) {
		// A width of 0 means the size was never recorded, so the display is read only on first
		// use.
		if (GlobalApplication.screenWidth == 0) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			GlobalApplication.screenWidth = display.getWidth();
			GlobalApplication.screenHeight = display.getHeight();
		}
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
		// Drops the splash view reference once the activity is finishing.
		activity.splashView = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch flagged by PushMessageReceiver.fromPush calls finish() at once and clears the
		// flag, so the next normal launch shows the splash.
		if (PushMessageReceiver.fromPush) {
			finish();
			PushMessageReceiver.fromPush = false;
		}
		LayoutInflater inflater = LayoutInflater.from(getApplication());  
		splashView = inflater.inflate(R.layout.welcome_activity, null);
		setContentView(splashView);

		// Alpha goes from 0.1 to 1.0 over 1000 ms.
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);  
		animation.setDuration(1000);  
		splashView.startAnimation(animation);  
		animation.setAnimationListener(new WelcomeAnimationListener(this));
		splashView.setOnClickListener(new WelcomeClickListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	View splashView;
	Boolean splashShown = true;
}

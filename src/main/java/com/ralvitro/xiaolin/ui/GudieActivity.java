/*
 * Shows a three-page swipeable introduction once for each app version name, and otherwise goes
 * straight to WelcomeActivity. onCreate compares the installed versionName with the string stored
 * under "key" in the "onelogin" preferences. On a mismatch it stores the new name and then builds
 * the pager, so the next launch of the same version skips the guide. The pages come from three
 * inflated layouts handed to a GuidePagerAdapter, and the enter button sits on the third page.
 * Back must be pressed twice within three seconds to exit.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class GudieActivity extends Activity {
	
	/** 引导页进入按钮 */
	private ImageButton enterButton;
	/** 引导页图片切换vPager */
	private ViewPager viewPager;
	/** 判断是不是第一次进入 */
	private SharedPreferences prefs;
	private PackageInfo packageInfo;
	public Boolean ready;
	/**退出主页面时使用*/
	private long lastBackTime = 0L;
	
	ImageView dot1, dot2, dot3;

	public Handler handler = new GudieHandler(this);

	/**
	 * The first Back press only arms the exit. A second press more than 3000 ms later arms it
	 * again instead of exiting. Because lastBackTime starts at 0, the very first press always
	 * shows the toast.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A zero repeat count ignores auto-repeats,
		// so holding Back cannot exit.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackTime > 3000l) {
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
				return true;
			} else {
				GudieActivity.this.finish();
				// After finishing, the whole process is ended, not just this screen.
				System.exit(0);
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title bar must be removed before any content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 如果是第一次启动，则先进入功能引导页
		PackageManager pm = getPackageManager();
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		prefs  = getSharedPreferences("onelogin", Activity.MODE_PRIVATE);
		String flag = prefs.getString("key", "");
		
		// Equal names mean the guide was already shown for this version, so the screen closes at
		// once without setting a layout.
		if (packageInfo.versionName.equals(flag)) { // 第二次启动应用
			Intent intent = new Intent(GudieActivity.this, WelcomeActivity.class);
			startActivity(intent);
			finish(); // 结束当前activity
			return;
		} else { // 第一次启动后，会走到这里
			// commit writes synchronously, so the name is stored before the guide appears.
			prefs.edit().putString("key", packageInfo.versionName).commit();
		}
		
		setContentView(R.layout.fragmentview);

		viewPager = (ViewPager)findViewById(R.id.viewpager);      
		//添加切换监听
		viewPager.setOnPageChangeListener(new GudiePageChangeListener(this));
		//dot
		this.dot1 = (ImageView) findViewById(R.id.dot1);
		this.dot2 = (ImageView) findViewById(R.id.dot2);
		this.dot3 = (ImageView) findViewById(R.id.dot3);
		
		//定义需要加载到ViewPager的View对象集合
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.guide_one, null);
		View view2 = inflater.inflate(R.layout.guide_two, null);
		View view3 = inflater.inflate(R.layout.guide_three, null);
		/** 立即进入按钮 */
		enterButton = (ImageButton) view3.findViewById(R.id.enter);
		enterButton.setOnClickListener(new GudieClickListener(this));
		//各个View对象添加到集合中
		ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		//各个View的名称
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("tab1");
		titles.add("tab2");
		titles.add("tab3");
		
		// 设置填充ViewPager页面的适配器
		GuidePagerAdapter adapter = new GuidePagerAdapter(views, titles);
		// The titles list is built in the same order as the views, so each title matches the page
		// at that position.
		viewPager.setAdapter(adapter);  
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
}

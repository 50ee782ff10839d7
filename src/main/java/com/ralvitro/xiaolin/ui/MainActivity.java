/*
 * Hosts the app's five-tab screen. On creation it starts background text-filter and version-check
 * tasks, registers the push service with a custom notification layout, builds three category list
 * fragments plus two other fragments, and picks the opening tab from the push extra "id". Tab
 * switching is delegated to FragmentTabSwitcher. The static badge views and the static
 * hideBadges/showBadges methods let other classes update unread counts once onCreate has assigned
 * the views. A second back press within three seconds pauses the current fragment, stops ShareSDK,
 * records the exit date and ends the process, and onDestroy also records the exit date.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.landeza.foxykeep.datadroid.util.MetaDataUtils;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.tab.FragmentTabSwitcher;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主程序Activity
 * 
 */
@SuppressWarnings({ "rawtypes" })
public class MainActivity extends FragmentActivity {

	// Assigned in the constructor, so it refers to the most recently constructed MainActivity,
	// which need not be the one on screen.
	public static MainActivity instance = null;

	// Filled in onCreate from the "loadList" flag in the "isLoadList" preferences, defaulting to
	// false.
	public static boolean listLoaded = false;

	private FragmentTabSwitcher pagerAdapter;
	LinearLayout tabBar;

	// 列表Fragment集合
	private List fragments = new ArrayList();
	public static Handler mainHandler = new MainHandler();

	// These are static so the static badge methods can reach them. They stay null until onCreate
	// assigns them, so hideBadges and showBadges must not run before that.
	static TextView badgeOne;
	static TextView badgeTwo;
	static TextView badgeThree;

	private static Fragment createFragment(String type, String titleResource) {
		Fragment fragment = new MyMainFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("titleResource", titleResource);
		fragment.setArguments(args);
		return fragment;
	}

	public MainActivity() {
		instance = this;
	};

	SharedPreferences prefs;
	String remoteVersion;

	// Zero means no earlier press, so the first back press always counts as more than three
	// seconds after the last one.
	private long lastBackPressTime = 0;

	// 创建时记录的当前页索引
	int currentPage = GlobalApplication.defaultTabIndex;

	// 隐藏已读页面的角标
	static void hideBadges() {
		// Each badge is hidden only when its flag holds one exact value. onCreate sets
		// thirdTypeFlag to 7, so after onCreate a call hides badgeOne unless that flag is changed
		// first.
		if (GlobalApplication.thirdTypeFlag == 7) {
			badgeOne.setVisibility(View.GONE);
		}
		if (GlobalApplication.firstTypeFlag == 8) {
			badgeTwo.setVisibility(View.GONE);
		}
		if (GlobalApplication.secondTypeFlag == 9) {
			badgeThree.setVisibility(View.GONE);
		}
	}

	// 显示各页面的更新数量,最多显示99
	static void showBadges(int first, int second, int third) {
		// Counts are capped so a badge shows at most two digits, e.g. 150 becomes "99". A count of
		// zero or less does not hide a badge, so a visible badge keeps its previous number.
		if (first >= 99) {
			first = 99;
		}
		if (second >= 99) {
			second = 99;
		}
		if (third >= 99) {
			third = 99;
		}
		if (first > 0) {
			badgeOne.setText("" + first);
			badgeOne.setVisibility(View.VISIBLE);
		}
		if (second > 0) {
			badgeTwo.setText("" + second);
			badgeTwo.setVisibility(View.VISIBLE);
		}
		if (third > 0) {
			badgeThree.setText("" + third);
			badgeThree.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 防止按跳出
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 是否触发按键为back键或者返回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			// Only the first key-down of a back press reaches here; repeats while the key is held
			// and key-up events fall through to super. Example: presses at 10000 ms and 12000 ms
			// differ by 2000, which is not over 3000, so the second press exits. A second press at
			// 14000 ms would instead show the toast again and restart the window.
			if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				Toast.makeText(MainActivity.this, "再按一次返回键退出",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			} else {
				((Fragment) fragments.get(currentPage)).onPause();
				ShareSDK.stopSDK(MainActivity.this);
				releaseResources();
				// 结束Activity&从堆栈中移除
				finish();
				// finish only schedules teardown, and System.exit ends the process at once, so
				// onDestroy may not run on this path; releaseResources has already run just above.
				System.exit(0);
			}

		}
		return super.dispatchKeyEvent(event);

	}

	// Shows a progress dialog with the exit message and stores today's date string under
	// exitDateKey. It runs on the back-press exit path and again from onDestroy.
	private void releaseResources() {
		AppUtils.showProgressDialog(MainActivity.this, GlobalApplication.exitMessage);
		AppUtils.savePreference(MainActivity.this, AppUtils.currentDateString(),
				GlobalApplication.exitDateKey);

	}

	// 手动设置选择tab的方法
	public final void selectTab(int index) {

		// Every button in tabButtonIds is unchecked before one is checked. index must be a valid position in
		// tabButtonIds.
		for (int i = 0; i < GlobalApplication.tabButtonIds.length; ++i) {
			RadioButton rb = (RadioButton) tabBar.findViewById(GlobalApplication.tabButtonIds[i]);
			rb.setChecked(false);
		}

		// An index outside tabButtonIds throws ArrayIndexOutOfBoundsException here, after every
		// button has already been unchecked.
		RadioButton rb = (RadioButton) tabBar.findViewById(GlobalApplication.tabButtonIds[index]);
		rb.setChecked(true);

		// The radio buttons are updated first, then FragmentTabSwitcher shows the fragment at the
		// same index.
		pagerAdapter.selectTab(index);

	}

	String pushPage;

	// Reads the id stored under "id" plus the category type from MyMainFragment's preferences; an
	// absent key yields an empty string.
	private String getStoredId(String string) {
		return getSharedPreferences(MyMainFragment.prefsName, Context.MODE_PRIVATE).getString("id" + string, "");
	}

	// The runnables and handlers are built with this activity when it is constructed; onCreate
	// starts each runnable on a fresh thread.
	private Runnable versionCheckTask = new MainVersionCheckRunnable(this);
	public Handler uiHandler = new MainUpdateHandler(this);
	String todayDate = "*******";

	private Runnable textFilterTask = new TextFilterRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		GlobalApplication.mainActivityLaunched = true;

		new Thread(textFilterTask).start();

		Bundle extrasPush = getIntent().getExtras();

		// Without extras pushPage stays null, which TextUtils.isEmpty below treats the same as an
		// empty id.
		if (extrasPush != null) {
			pushPage = extrasPush.getString("id");
		}

		SharedPreferences sharedPreferences = getSharedPreferences("isLoadList", Activity.MODE_PRIVATE);
		listLoaded = sharedPreferences.getBoolean("loadList", false);

		Time t = new Time("GMT+8");
		t.setToNow();
		// Time months are zero-based, hence the +1. The parts are concatenated with no padding or
		// separator.
		todayDate = "" + t.year + (t.month + 1) + t.monthDay;
		Log.e("wwww", todayDate);

		new Thread(versionCheckTask).start();

		// Registers with the push service using the "api_key" meta-data value from the manifest.
		PushManager.startWork(this, 0, MetaDataUtils.getMetaValue(
				this, "api_key"));

		PushSettings.enableDebugMode(this, true);

		// Resource ids are looked up by name at runtime; getIdentifier returns 0 for a name the
		// package does not contain.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(

		MainActivity.this, getResources().getIdentifier("notification_custom_builder", "layout", this.getPackageName()), // 指定自定义的layout文件
				getResources().getIdentifier("notification_icon", "id", this.getPackageName()),// 指定layout文件中的icon控件ID
				getResources().getIdentifier("notification_title", "id", this.getPackageName()),// 指定layout文件中的title控件ID
				getResources().getIdentifier("notification_text", "id", this.getPackageName()));// 指定layout文件中的text控件ID

		// 指定定制的 Notification Layout
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		// 指定 Notification 的默认属性
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		// 指定最顶层状态栏小图标
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		// 指定下拉状态栏时显示的通知图标
		cBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon", "drawable",
				this.getPackageName()));

		// Push: 推送消息到达时，在通知栏的默认的样式,指定为自定义的通知样式
		PushManager.setNotificationBuilder(this, 1, cBuilder);

		// The list order is fixed: indexes 0, 1 and 2 hold categoryTypes[8], categoryTypes[9] and categoryTypes[7], then My_Fragment
		// at 3 and More_Fragment at 4. The push mapping below and the tab indexes into tabButtonIds depend on
		// this order.
		fragments.add(createFragment(GlobalApplication.categoryTypes[8], GlobalApplication.categoryTitles[8]));
		fragments.add(createFragment(GlobalApplication.categoryTypes[9], GlobalApplication.categoryTitles[9]));
		fragments.add(createFragment(GlobalApplication.categoryTypes[7], GlobalApplication.categoryTitles[7]));
		fragments.add(new My_Fragment());
		fragments.add(new More_Fragment());
		badgeOne = (TextView) findViewById(R.id.badge);
		badgeTwo = (TextView) findViewById(R.id.badge2);
		badgeThree = (TextView) findViewById(R.id.badge3);

		SharedPreferences sp = getSharedPreferences(More_Fragment.textSizePrefsName, Context.MODE_PRIVATE);
		// Same preference file and keys that More_Fragment.saveAutoSettings writes, so the
		// auto-load mode is known before the More tab is ever opened.
		More_Fragment.autoBtnId = sp.getInt("auto_btn_id", 1);
		More_Fragment.autoImageEnabled = sp.getBoolean("auto_Img_state", true);

		int currentFragmentIndex = 2;

		// Push id "pic1" opens index 0, "wz2" opens 1 and "hot3" opens 2. No id opens 2. An
		// unrecognised non-empty id leaves defaultTabIndex as it was but still opens index 2. Changing defaultTabIndex here
		// does not change currentPage, which was copied from defaultTabIndex when the activity was constructed.
		if (!TextUtils.isEmpty(pushPage)) {
			if (pushPage.equals("pic1")) {
				GlobalApplication.defaultTabIndex = 0;
				currentFragmentIndex = 0;
			} else if (pushPage.equals("wz2")) {
				GlobalApplication.defaultTabIndex = 1;
				currentFragmentIndex = 1;
			} else if (pushPage.equals("hot3")) {
				GlobalApplication.defaultTabIndex = 2;
				currentFragmentIndex = 2;
			}
		} else {
			GlobalApplication.defaultTabIndex = 2;
			currentFragmentIndex = 2;
		}
		// With this flag at 7, any later hideBadges call hides badgeOne.
		GlobalApplication.thirdTypeFlag = 7;
		tabBar = (LinearLayout) findViewById(R.id.footer_tab_bar);
		// The opening tab's radio button is checked before FragmentTabSwitcher is created, so the
		// switcher starts with that tab already marked.
		RadioButton rb = (RadioButton) tabBar
				.findViewById(GlobalApplication.tabButtonIds[currentFragmentIndex]);
		rb.setChecked(true);

		pagerAdapter = new FragmentTabSwitcher(MainActivity.this, fragments, tabBar,
				GlobalApplication.tabButtonIds);

		pagerAdapter.setOnTabSelectedListener(new RadioSelectionListener(this));

		// Stored ids are passed in the order categoryTypes[7], categoryTypes[8], categoryTypes[9], which differs from the fragment
		// order above. A missing id is passed as an empty string.
		ApiClient.initChannels(MainActivity.this,
				getStoredId(GlobalApplication.categoryTypes[7]),
				getStoredId(GlobalApplication.categoryTypes[8]),
				getStoredId(GlobalApplication.categoryTypes[9]), new MainCountHandler(this));

	}

	@Override
	protected void onDestroy() {
		// releaseResources runs here as well, so a normal destroy also records the exit date.
		// mainActivityLaunched goes back to false, undoing the flag set in onCreate.
		releaseResources();
		GlobalApplication.mainActivityLaunched = false;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}

/*
 * Runs the profile tab: it binds the views, tries an automatic login from stored credentials,
 * registers a download-complete receiver, and routes clicks to other screens. Almost every click
 * target sends a user with no GlobalApplication.userInfo to LoginActivity, and otherwise opens its
 * own screen. The list and data screens are started for result 5001, so a RESULT_OK return selects
 * tab 2 in MainActivity. The profile layout is set up once, on the first onResume that sees the
 * static isResumed flag false. refreshLoggedIn and updateProgress then redraw the avatar, score,
 * progress text and the cropped progress bar.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.login.tpl.AppConstants;
import cn.sharesdk.login.tpl.LoginActivity;
import cn.sharesdk.login.tpl.UserManageActivity;
import cn.sharesdk.login.tpl.User_Util;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.LevelTables;

public class My_Fragment extends Fragment implements OnClickListener {

	private View rootView;
	LinearLayout headerLayout;
	private ImageView badgeImage;
	private ImageView avatarImage;
	private Intent loginIntent;

	private LinearLayout contributeLayout;
	private LinearLayout jokeListLayout;
	private LinearLayout selfDataLayout;
	private LinearLayout selfDataExtraLayout;
	private TextView loginPromptText;
	private TextView tipText;
	private TextView scoreText;
	private TextView progressText;
	private LinearLayout checkLayout;
	LinearLayout userInfoLayout;
	TextView countText;
	ImageView settingsIcon;
	private RelativeLayout userInfoRow;
	private RelativeLayout settingsRow;
	TextView hintText;
	ImageView vipIcon;
	private TextView titleText;
	private BroadcastReceiver downloadReceiver;
	/**
	 * Tab index passed to MainActivity.selectTab when a screen started for result 5001 returns
	 * RESULT_OK.
	 */
	private int requestCode = 2;
	private Bitmap barBitmap;

	/**
	 * Static, so it is shared by every instance; while it is true, signIn ignores new requests.
	 */
	public static boolean isSignInPending;
	/**
	 * Holds the sign value of the most recent request that signIn actually sent.
	 */
	String lastSignInSign = "";
	/**
	 * Static, so the first-resume setup in onResume runs only while this flag is false; nothing in
	 * this class sets it back to false.
	 */
	public static boolean isResumed;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The parameter hides the field, so this.requestCode is the tab index 2, while requestCode
		// is the code the finished screen was started with.
		if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
			MainActivity.instance.selectTab(this.requestCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A logged-in user only sees the prompt hidden; a logged-out user is sent to the login
		// screen.
		case R.id.loginPromptText:
			if (GlobalApplication.userInfo == null) {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), LoginActivity.class);
				// CLEAR_TOP brings an existing LoginActivity in the task forward and clears the
				// activities above it, instead of stacking a second copy.
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			} else {
				((TextView) loginPromptText).setVisibility(View.GONE);
			}
			break;

		case R.id.contributeLayout:
			if (GlobalApplication.userInfo == null) {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			} else {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), ContributeActivity.class);
				startActivity(loginIntent);
			}
			break;

		case R.id.jokeListLayout:
			if (GlobalApplication.userInfo == null) {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			} else {
				Intent jokeIntent = new Intent(getActivity(),
						MyJokeListActivity.class);
				// The "fig" extra tells MyJokeListActivity which value from GlobalApplication to
				// use.
				jokeIntent.putExtra("fig", GlobalApplication.jokeListFig);
				startActivityForResult(jokeIntent, 5001);
			}
			break;

		case R.id.selfDataLayout:
			if (GlobalApplication.userInfo == null) {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			} else {
				Intent dataIntent = new Intent(getActivity(),
						SelfDataActivity.class);
				dataIntent.putExtra("fig", GlobalApplication.selfDataFig);
				startActivityForResult(dataIntent, 5001);
			}
			break;

		// Opens the same SelfDataActivity as selfDataLayout and differs only in the "fig" value it
		// passes.
		case R.id.selfDataExtraLayout:
			if (GlobalApplication.userInfo == null) {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			} else {
				Intent dataIntent2 = new Intent(getActivity(),
						SelfDataActivity.class);
				dataIntent2.putExtra("fig", GlobalApplication.selfDataExtraFig);
				startActivityForResult(dataIntent2, 5001);
			}
			break;

		case R.id.settingsIcon:
			// Sends a sign-in request with GlobalApplication.signInType; the request is dropped if
			// one is still pending.
			signIn(GlobalApplication.signInType);
			break;

		case R.id.avatarImage:
			if (GlobalApplication.userInfo != null) {
				Intent userIntent = new Intent(getActivity(),
						UserManageActivity.class);
				// Started through the host activity, so no result comes back to this fragment's
				// onActivityResult.
				getActivity().startActivity(userIntent);
			} else {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			}
			break;

		case R.id.checkLayout:
			if (GlobalApplication.userInfo == null) {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			} else {
				loginIntent = new Intent();
				loginIntent.setClass(getActivity(), MyCheckActivity.class);
				startActivity(loginIntent);
			}
			break;

		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my, container, false);
		headerLayout = (LinearLayout) rootView.findViewById(R.id.headerLayout);

		// Decoded once for each view; updateProgress crops a copy of it for every redraw and never
		// changes the original.
		barBitmap = BitmapFactory.decodeResource(getActivity().getResources(),
				R.drawable.bar_primary);

		// header
		badgeImage = (ImageView) rootView.findViewById(R.id.badge);
		badgeImage.setVisibility(View.GONE);
		titleText = (TextView) rootView.findViewById(R.id.title);
		avatarImage = (ImageView) rootView.findViewById(R.id.avatarImage);
		tipText = (TextView) rootView.findViewById(R.id.tipText);
		loginPromptText = (TextView) rootView
				.findViewById(R.id.loginPromptText);
		contributeLayout = (LinearLayout) rootView
				.findViewById(R.id.contributeLayout);
		jokeListLayout = (LinearLayout) rootView
				.findViewById(R.id.jokeListLayout);
		selfDataLayout = (LinearLayout) rootView
				.findViewById(R.id.selfDataLayout);
		selfDataExtraLayout = (LinearLayout) rootView
				.findViewById(R.id.selfDataExtraLayout);
		scoreText = (TextView) rootView.findViewById(R.id.scoreText);
		progressText = (TextView) rootView.findViewById(R.id.progressText);
		hintText = (TextView) rootView.findViewById(R.id.hintText);
		vipIcon = (ImageView) rootView.findViewById(R.id.vipIcon);
		checkLayout = (LinearLayout) rootView.findViewById(R.id.checkLayout);
		countText = (TextView) rootView.findViewById(R.id.countText);
		userInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.userInfoLayout);
		settingsIcon = (ImageView) rootView.findViewById(R.id.settingsIcon);
		userInfoRow = (RelativeLayout) rootView.findViewById(R.id.userInfoRow);
		settingsRow = (RelativeLayout) rootView.findViewById(R.id.settingsRow);

		// A stored login of "-1" skips the automatic login; otherwise the stored user_id and token
		// for that login are sent, and LoginCompleteListener handles the reply.
		String login = User_Util.getLogin(getActivity());
		if (!login.equals("-1")) {
			String user_id = User_Util.getClearUserInfo(getActivity(),
					"user_id", login);
			String token = User_Util.getClearUserInfo(getActivity(),
					"userToken", login);

			AppConstants.userLogin(getActivity(), login, user_id, token,
					new LoginCompleteListener(this, login));
		}

		titleText.setText("我的");

		// DownloadManager exists from API level 9, so the receiver is registered only on those
		// versions; onDestroyView unregisters it only when it is non-null.
		if (GlobalApplication.sdkVersion >= 9) {
			downloadReceiver = new MyTabDownloadCompleteReceiver(this);
			getActivity().registerReceiver(
					downloadReceiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

		((TextView) loginPromptText).setOnClickListener(this);
		contributeLayout.setOnClickListener(this);
		jokeListLayout.setOnClickListener(this);
		selfDataLayout.setOnClickListener(this);
		selfDataExtraLayout.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		settingsIcon.setOnClickListener(this);
		// These two rows get their own listeners instead of going through onClick.
		userInfoRow.setOnClickListener(new PointsHelpClickListener(this));
		settingsRow.setOnClickListener(new LevelsHelpClickListener(this));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, which runs again for each new view.
		if (downloadReceiver != null) {
			getActivity().unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Sends a sign-in status query with signQueryType, hides the login prompt and tip, and loads
	 * the remote avatar only when its URL is non-empty. It then shows the user panel and redraws
	 * the progress without adding points.
	 */
	final void refreshLoggedIn() {
		signIn(GlobalApplication.signQueryType);
		loginPromptText.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		if (GlobalApplication.userInfo != null) {
			if (GlobalApplication.userInfo.getAvatarUrl() != null
					&& (!GlobalApplication.userInfo.getAvatarUrl().isEmpty())) {
				System.out.println("头像--------"
						+ GlobalApplication.userInfo.getAvatarUrl());
				AppConstants.getHeadBitmap(
						GlobalApplication.userInfo.getAvatarUrl(),
						avatarImage);
			}
		} else {
			avatarImage.setImageResource(R.drawable.ic_avatar_anonymous);
		}

		userInfoLayout.setVisibility(View.VISIBLE);

		// Passing zero redraws the score, text and bar from the stored values, and it can never
		// trigger a level-up.
		updateProgress(0);
	}

	/**
	 * <p>
	 * Adds points to the user's score and level progress, then refreshes the
	 * score, the progress text and the progress bar.
	 * </p>
	 * <p>
	 * Shows the level-up dialog when the progress passes the maximum of the
	 * current level.
	 * </p>
	 * 
	 * @param updateAmount
	 *            Number of points to increase
	 */
	void updateProgress(int updateAmount) {
		int score = GlobalApplication.userInfo.getScore();
		int currentProgress = GlobalApplication.userInfo.getProgress();
		boolean shouldLevelUp = false;
		AppConstants.getHeroName();

		// increase score
		score += updateAmount;

		currentProgress += updateAmount;
		// A level-up requires points added and strictly passing the maximum; progress equal to
		// currentLevelMax, or a redraw that adds nothing, does not trigger it.
		if (updateAmount > 0 && currentProgress > LevelTables.currentLevelMax) {
			shouldLevelUp = true;

		}

		GlobalApplication.userInfo.setScore(score);
		GlobalApplication.userInfo.setProgress(currentProgress);

		String levelName = AppConstants.getHeroName();

		progressText
				.setText(GlobalApplication.userInfo.getProgress() + "/"
						+ LevelTables.currentLevelMax);

		if (shouldLevelUp) {
			AppUtils.showProgressDialog(getActivity(), levelName);
		}

		// update UI
		scoreText.setText("" + GlobalApplication.userInfo.getScore());

		String key = AppConstants.getHeroName();

		// The bar's width is the bitmap width times progress divided by currentLevelMax, and
		// multiplying first keeps the integer division accurate. For example, a 300-pixel bar with
		// progress 45 out of 100 gives 13500 / 100 = 135 pixels.
		int height = barBitmap.getHeight();

		int emptyWidth = GlobalApplication.userInfo.getProgress();
		if (emptyWidth <= 0) {
			emptyWidth = 0;
		}

		emptyWidth = barBitmap.getWidth() * emptyWidth;
		emptyWidth = emptyWidth / LevelTables.currentLevelMax;

		// Bitmap.createBitmap rejects a width of zero, so an empty or negative progress still
		// draws 1 pixel.
		if (emptyWidth <= 0) {
			emptyWidth = 1;
		}

		// Progress above the maximum, such as 150 out of 100, would give 450 pixels, so the width
		// is capped at the full 300.
		if (emptyWidth > barBitmap.getWidth()) {
			emptyWidth = barBitmap.getWidth();
		}

		final Bitmap copy = Bitmap.createBitmap(barBitmap, 0, 0, emptyWidth,
				height);

		// The cropped bitmap and the level key go to UserInfoUpdater on the UI thread, which
		// updates the bar there.
		getActivity().runOnUiThread(new UserInfoUpdater(this, copy, key));
	}

	/**
	 * Allows only one request in flight at a time: it sets the static pending flag and records the
	 * sign value before the call.
	 */
	private void signIn(String signValue) {
		if (!isSignInPending) {
			isSignInPending = true;
			lastSignInSign = signValue;
			AppConstants.getMySignIn(getActivity(), signValue,
					GlobalApplication.userInfo.getUserId(),
					new SignInCallback(this));
		}
	}

	@Override
	public void onResume() {
		// Only the first resume that sees isResumed false chooses between the logged-in and
		// logged-out layouts. super.onResume and the statistics call run on every resume.
		if (!isResumed) {
			isResumed = true;
			if (GlobalApplication.userInfo != null) {
				refreshLoggedIn();
			} else {
				userInfoLayout.setVisibility(View.GONE);

				((TextView) loginPromptText)
						.setText(getString(R.string.user_login_prompt));
				((TextView) loginPromptText).setVisibility(View.VISIBLE);
				avatarImage.setImageResource(R.drawable.ic_avatar_anonymous);
				((TextView) tipText)
						.setText(getString(R.string.user_login_tooltip_text));
				((TextView) tipText).setVisibility(View.VISIBLE);

			}
		}
		super.onResume();
		StatService.onResume(this);
	}

}

/*
 * Lets the user set up and start an offline download. onCreate writes the defaults under
 * "download"-prefixed preference keys (both images and text on, count 50), wires the switches and
 * buttons, and registers a download-complete receiver. startDownload reads those preferences back
 * and turns the two switches into a type code. It shows a loading dialog and passes the type and
 * count to GifDownloader along with OfflineDownloadCallback. progressDialog and canShowDialog
 * together record whether the dialog is up, and dismissDialog clears both.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.ApkDownloadClickListener;
import com.ralvitro.xiaolin.util.GifDownloader;

public class Offline_DownloadActivity extends Activity {

	private ImageView backImage;
	private RadioGroup optionGroup;
	private RadioButton imageRadio;
	private RadioButton wordRadio;
	private ToggleButton wordSwitch;
	private ToggleButton imageSwitch;
	private Button startButton;
	private BroadcastReceiver downloadReceiver;

	/**
	 * Flags set by startDownload: noSelection when both switches are off, bothSelected when both
	 * are on.
	 */
	boolean noSelection = true;
	boolean bothSelected = false;
	Dialog progressDialog;
	boolean canShowDialog = true;
	String downloadCount;

	/**
	 * Reads the preference "download" + key; a missing key returns the empty string.
	 */
	final String getSetting(String key) {
		SharedPreferences settings = getSharedPreferences(
				MyMainFragment.prefsName, Context.MODE_PRIVATE);
		String value = settings.getString("download" + key, "");
		return value;
	}

	// Reads the saved options, shows the loading dialog and starts the
	// offline download
	static void startDownload(Offline_DownloadActivity activity) {
		activity.downloadCount = activity.getSetting("num");
		String imageSetting = activity.getSetting("switch_image");
		String wordSetting = activity.getSetting("switch_word");
		// Empty preferences fall back to a count of 50 and to "0", which means off, for each
		// switch.
		if (activity.downloadCount.equals("")) {
			activity.downloadCount = "50";
		}
		if (imageSetting.equals("")) {
			imageSetting = "0";
		}
		if (wordSetting.equals("")) {
			wordSetting = "0";
		}
		// With both switches off, only a toast is shown, and no dialog or download starts.
		if (imageSetting.endsWith("0") && wordSetting.equals("0")) {
			activity.noSelection = true;
			Toast.makeText(activity.getApplicationContext(), "请选择下载的选项",
					Toast.LENGTH_SHORT).show();
		} else {
			String imageType;
			if ("1".equals(imageSetting)) {
				// The category strings are only checked against the empty string below to pick
				// downloadType; they are not sent to the downloader.
				imageType = GlobalApplication.categoryTypes[8];
			} else {
				imageType = "";
			}
			String wordType;
			if ("1".equals(wordSetting)) {
				wordType = GlobalApplication.categoryTypes[9];
			} else {
				wordType = "";
			}
			// "2": images only, "1": text only, "0": both
			String downloadType;
			if (!imageType.equals("") && wordType.equals("")) {
				downloadType = "2";
			} else if (imageType.equals("") && !wordType.equals("")) {
				downloadType = "1";
			} else if (!imageType.equals("") && !wordType.equals("")) {
				activity.bothSelected = true;
				downloadType = "0";
			} else {
				downloadType = "";
			}
			// canShowDialog turns false while the dialog is up, so repeated starts show no second
			// dialog until dismissDialog resets it.
			if (activity.progressDialog == null && activity.canShowDialog) {
				activity.canShowDialog = false;
				View view = ((LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.loading_dialog, null);
				((AnimationDrawable) ((ImageView) view
						.findViewById(R.id.loading_image)).getBackground())
						.start();
				activity.progressDialog = new Dialog(activity,
						R.style.loading_dialog);
				activity.progressDialog
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
				activity.progressDialog.getWindow().setGravity(Gravity.CENTER);
				activity.progressDialog.setContentView(view);
				activity.progressDialog.show();
			}
			// A count stored in a non-numeric form makes Integer.parseInt throw a
			// NumberFormatException before the download starts.
			GifDownloader.startDownload(activity, downloadType,
					Integer.parseInt(activity.downloadCount),
					new OfflineDownloadCallback(activity));
		}
	}

	/**
	 * Stores value under "download" + key; commit writes it synchronously before returning.
	 */
	final void putSetting(String value, String key) {
		SharedPreferences settings = getSharedPreferences(
				MyMainFragment.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("download" + key, value);
		ed.commit();
	}

	public final void dismissDialog() {
		// Acts only on a dialog that startDownload opened, and it resets both fields so the next
		// start can show the dialog again.
		if (progressDialog != null && !canShowDialog) {
			progressDialog.dismiss();
			progressDialog = null;

			canShowDialog = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_download);

		backImage = (ImageView) findViewById(R.id.global_action_back);
		optionGroup = (RadioGroup) findViewById(R.id.optionGroup);
		imageRadio = (RadioButton) findViewById(R.id.imageRadio);
		wordRadio = (RadioButton) findViewById(R.id.wordRadio);
		wordSwitch = (ToggleButton) findViewById(R.id.wordSwitch);
		imageSwitch = (ToggleButton) findViewById(R.id.imageSwitch);
		startButton = (Button) findViewById(R.id.startButton);

		// The defaults are rewritten on every onCreate, so choices from an earlier visit are
		// replaced.
		putSetting("1", "switch_image");
		putSetting("1", "switch_word");
		putSetting("50", "num");

		if (GlobalApplication.sdkVersion >= 9) {
			downloadReceiver = new OfflineDownloadCompleteReceiver(this);
			this.registerReceiver(downloadReceiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

		new ApkDownloadClickListener(this);

		backImage.setOnClickListener(new OfflineFinishClickListener(this));
		optionGroup.setOnCheckedChangeListener(new DownloadCountListener(this));
		imageSwitch.setOnCheckedChangeListener(new ImageSwitchListener(this));
		wordSwitch.setOnCheckedChangeListener(new WordSwitchListener(this));
		startButton.setOnClickListener(new DownloadClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same SDK check as the registration in onCreate, so the receiver is only
		// unregistered on versions where it was registered.
		if (GlobalApplication.sdkVersion >= 9) {
			unregisterReceiver(downloadReceiver);
		}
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

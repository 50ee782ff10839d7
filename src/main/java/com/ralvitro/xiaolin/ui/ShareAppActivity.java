/*
 * Shows eight apps to download. Each button enqueues its APK through AppUtils.enqueueDownload and
 * records the returned id; without a network, it shows a dialog instead. On API 9 and up, a
 * ShareDownloadReceiver is registered for DownloadManager's completion broadcast in onCreate and
 * unregistered in onDestroy. Pause and resume are reported to StatService.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用分享页面
 */
public class ShareAppActivity extends Activity implements View.OnClickListener {

	/**
	 * Id of the most recently enqueued download.
	 */
	private long downloadId;
	private BroadcastReceiver downloadReceiver;

	/**
	 * Every id enqueued while this activity is open, each kept once.
	 */
	List downloadIds = new ArrayList();

	private ImageView downloadIcon;
	/** 标题 */
	private TextView titleText;
	
	/**
	 * Order matters: text_right3 downloads entry 0, and so on through text_right10, which
	 * downloads entry 7.
	 */
	private String[] apkUrls = {
			"http://www.download-host.example/app/android/app.apk",
			"http://msoftdl.360.cn/mobilesafe/shouji360/360safesis/360MobileSafe_5.0.0.1062.apk",
			"http://file.ws.126.net/3g/client/netease_newsreader_android.apk",
			"http://dn.dl.wdjcdn.com/files/phoenix/3.47.1.4933/wandoujia-wandoujia_wap_3.47.1.4933.apk?timestamp=1388395575404",
			"http://api.partner-host.example/files/android/partner.apk",
			"http://gdown.baidu.com/data/wisegame/c1558db3b17e0dde/mojitianqi_24802.apk",
			"http://gdown.baidu.com/data/wisegame/ca7869ff3ef43f61/xinlangxinwen_59.apk",
			"http://bcscdn.baidu.com/new-repackonline/appsearch/AndroidPhone/1.0.20.58/1/1426l/appsearch_AndroidPhone_1-0-20-58_1426l.apk?response-content-disposition=attachment;filename=appsearch_AndroidPhone_1426l.apk&response-content-type=application/vnd.android.package-archive"
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_app);
		downloadIcon = (ImageView) findViewById(R.id.top_right);
		titleText = (TextView) findViewById(R.id.more_title_tv);

		findViewById(R.id.text_right3).setOnClickListener(this);
		findViewById(R.id.text_right4).setOnClickListener(this);
		findViewById(R.id.text_right5).setOnClickListener(this);
		findViewById(R.id.text_right6).setOnClickListener(this);
		findViewById(R.id.text_right7).setOnClickListener(this);
		findViewById(R.id.text_right8).setOnClickListener(this);
		findViewById(R.id.text_right9).setOnClickListener(this);
		findViewById(R.id.text_right10).setOnClickListener(this);

		titleText.setText(getString(R.string.download_app_title));
		downloadIcon.setOnClickListener(new CloseClickListener(this));

		// DownloadManager and its completion broadcast exist from API 9, so the receiver is only
		// created there.
		if (GlobalApplication.sdkVersion >= 9) {
			// 检测下载完成的广播
			downloadReceiver = new ShareDownloadReceiver(this);
			registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	/**
	 * 网络设置提示对话框
	 */
	private void showNetworkDialog() {
		// Not cancelable, so the user must choose: the positive button goes to
		// SettingsClickListener and the negative one to NetworkToastListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("温馨提示");
		builder.setMessage("检测到您的网络未开启，为节约流量请开启网络后再离线下载！");
		builder.setPositiveButton("开启网络", new SettingsClickListener(this));
		builder.setNegativeButton("取消下载", new NetworkToastListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same version check as registration, so the receiver is unregistered exactly when it was
		// registered.
		if (GlobalApplication.sdkVersion >= 9) {
			unregisterReceiver(downloadReceiver);
		}
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void onClick(View view) {
		// All eight cases follow one pattern: without a network the dialog appears, and with a
		// network the download is enqueued only on API 9 or above.
		switch (view.getId()) {
		case R.id.text_right3:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[0]);
					// The long from enqueueDownload is boxed for the list, so contains compares by
					// value and each id is kept once.
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		case R.id.text_right4:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[1]);
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		case R.id.text_right5:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[2]);
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		case R.id.text_right6:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {// 9及以上直接下载
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[3]);
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		case R.id.text_right7:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {// 9及以上直接下载
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[4]);
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		case R.id.text_right8:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {// 9及以上直接下载
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[5]);
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		case R.id.text_right9:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {// 9及以上直接下载
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[6]);
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		case R.id.text_right10:
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				if (GlobalApplication.sdkVersion >= 9) {// 9及以上直接下载
					downloadId = AppUtils.enqueueDownload(getApplicationContext(), apkUrls[7]);
					if (!downloadIds.contains(downloadId)) {
						downloadIds.add(downloadId);
					}
				}
			} else {
				showNetworkDialog();
			}
			break;
		}
	}

}

/*
 * Builds the "more" settings screen, routing every row through the single onClick switch to
 * sharing, the app market, cache clearing, a background update check or another activity. Text
 * size and the image auto-load mode are restored from the "textsize" preferences into static
 * fields when the view is created, and saveTextSize and saveAutoSettings write them back;
 * MainActivity reads the same auto-load keys at start-up. The update check downloads the given URL
 * as UTF-8 text and parses it with MoreVersionXmlHandler into a version string, or null on any
 * failure. A download-complete receiver is registered with the view and unregistered in onDestroy.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.net.ApiUrls;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.ApkDownloadClickListener;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.GifDownloader;
import com.ralvitro.xiaolin.util.ShareHelper;
import app.market.MarketLauncher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class More_Fragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private ImageView logoImage;
	private LinearLayout offlineRow;
	private LinearLayout updateRow;
	private LinearLayout shareRow;
	private LinearLayout feedbackRow;
	private LinearLayout rateRow;
	private LinearLayout clearCacheRow;
	private LinearLayout checkUpdateRow;
	private LinearLayout helpRow;
	private TextView cacheSizeText;
	private TextView versionText;
	private LinearLayout aboutRow;
	private RadioGroup textSizeGroup;
	private RadioButton largeTextRadio;
	private RadioButton mediumTextRadio;
	private RadioButton smallTextRadio;

	private RadioButton autoOffRadio;
	private RadioButton autoWifiRadio;
	private RadioButton autoAlwaysRadio;
	private RadioGroup autoGroup;

	// Preference file shared with MainActivity, which reads the auto-load keys from it too.
	public static String textSizePrefsName = "textsize";

	Intent intent;

	// 静态变量 用于保存到sharepreference
	public static int autoBtnId = 1;
	// 是否自动加载图片
	public static boolean autoImageEnabled = true;
	public static boolean offlineModeEnabled = true;

	// The default of 18 matches the medium radio button; onCreateView overwrites it from the
	// "Changtextsize" key.
	public static int textSize = 18;

	@SuppressWarnings("unchecked")
	private BroadcastReceiver downloadReceiver;

	// 供后台任务调用的版本号读取
	static int readAppVersion(More_Fragment fragment, boolean code) {
		// Static bridge so other classes in the package can reach the private getAppVersion.
		return fragment.getAppVersion(code);
	}

	// 获取当前apk版本号
	private int getAppVersion(boolean code) {
		// Stays 0 when the package lookup throws NameNotFoundException or returns null.
		int version = 0;
		PackageManager packManager = getActivity().getPackageManager();
		try {
			PackageInfo packInfo = packManager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			if (packInfo != null) {
				if (code) {
					version = packInfo.versionCode;
				} else {
					String versionName = packInfo.versionName;
					// 去掉一切非数字的字符(.等)用于对比
					Pattern p = Pattern.compile("[^0-9]");
					Matcher m = p.matcher(versionName);
					// Every non-digit is removed before parsing, e.g. "2.3.1" becomes "231" and
					// then 231.
					String tmp = m.replaceAll("").trim();
					// A versionName with no digits leaves an empty string, and parseInt then
					// throws NumberFormatException, which this method does not catch.
					version = Integer.parseInt(tmp);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;

	}

	// 供后台任务调用的网络读取
	static String readUrlContent(More_Fragment fragment, String urlString) {
		// Static bridge so other classes in the package can reach the private fetchUrlContent.
		return fragment.fetchUrlContent(urlString);
	}

	// 读取网址内容并解析出版本信息,失败返回null
	private String fetchUrlContent(String urlString) {

		// 读取XML文件并解析
		try {

			// Opens a connection with default settings, reads the whole body as UTF-8 and hands it
			// to parseUpdateXml. A malformed URL or an I/O failure returns null.
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "utf-8"));
			String line = null;
			String result = new String();
			while ((line = reader.readLine()) != null) {
				// Line breaks are dropped while joining, so the parser sees the body as a single
				// line.
				result += line;
			}
			return parseUpdateXml(result);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Returns whatever MoreVersionXmlHandler collected. Any parser or read failure returns null.
	private String parseUpdateXml(String result) {
		// 读取XML文件并解析
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// MoreVersionXmlHandler reads the local name, which only a namespace-aware parser fills in.
		factory.setNamespaceAware(true);
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			MoreVersionXmlHandler handler = new MoreVersionXmlHandler(this);
			xmlReader.setContentHandler(handler);
			xmlReader.parse(new InputSource(new StringReader(result)));

			return handler.getVersion();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private Runnable checkUpdateTask = new MoreVersionCheckRunnable(this);
	public Handler uiHandler = new MoreUpdateHandler(this);

	// Writes the static textSize under "Changtextsize", the key onCreateView reads back. commit
	// writes synchronously, and getActivity must be non-null, so the fragment must be attached.
	public final void saveTextSize() {

		SharedPreferences sharePreferences = getActivity().getSharedPreferences(
				textSizePrefsName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor sharePreferencesEdit = sharePreferences
				.edit();

		sharePreferencesEdit.putInt("Changtextsize", textSize);

		sharePreferencesEdit.commit();
	}

	// Stores autoBtnId and autoImageEnabled under the keys that both MainActivity.onCreate and
	// onCreateView read.
	public final void saveAutoSettings() {
		SharedPreferences sharePreferences = getActivity().getSharedPreferences(
				textSizePrefsName, Activity.MODE_PRIVATE);

		SharedPreferences.Editor sharePreferencesEdit = sharePreferences
				.edit();

		sharePreferencesEdit.putInt("auto_btn_id", autoBtnId);
		sharePreferencesEdit.putBoolean("auto_Img_state", autoImageEnabled);

		sharePreferencesEdit.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The share text is share_content followed by the client download URL on ApiUrls.host, and
		// the same URL is also passed separately.
		case R.id.share_btn:
			 //共享工作设置	
			 ShareHelper sharehelper=new ShareHelper(getActivity(),getString(R.string.share_content)+
					  ApiUrls.host + "/download/android/client.apk",ApiUrls.host + "/download/android/client.apk",null);
					  sharehelper.shareText();
			 break;
		case R.id.rate_btn:
			MarketLauncher.openMarket(getActivity());
			break;
		case R.id.feedback_btn:
			intent = new Intent();
			intent.setClass(getActivity(),
					FeedbackActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target
			// in the task instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.update_btn:
			intent = new Intent();
			intent.setClass(getActivity(), ShareAppActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.clear_cache_btn:
			// 清除缓存
			AppUtils.getCacheSize(getActivity());
			
			// The GIF disk cache is initialised before the image loader's memory and disk caches
			// are cleared. The size label is then recomputed, so it shows the size after clearing.
			GifDownloader.initDiskCache(getActivity());
			GlobalApplication.imageLoader.clearMemoryCache();
			GlobalApplication.imageLoader.clearDiskCache();
			Toast.makeText(getActivity(), "缓存已清除", Toast.LENGTH_SHORT).show();
			cacheSizeText.setText(AppUtils.getCacheSize(getActivity()) + "MB");
			break;
		case R.id.update_btn_row:
			// Each tap starts a new thread, so repeated taps run checks in parallel.
			new Thread(checkUpdateTask).start();
			break;
		case R.id.about_btn_row:
			intent = new Intent();
			intent.setClass(getActivity(),
					AboutActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.offline_download_btn:
			intent = new Intent();
			intent.setClass(getActivity(),
					Offline_DownloadActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		// Last case, so no break is needed; it is the only case that also overrides the transition
		// animation.
		case R.id.help_btn:
			intent = new Intent();
			intent.setClass(getActivity(), HelpActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.anim_down_in,
					R.anim.anim_up_out);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.more_view, container, false); // 绑定布局文件

		// Several fields hold views whose ids differ from the field names, e.g. updateRow holds
		// share_btn and shareRow holds update_btn. All rows use the same onClick switch, so only
		// the view id decides the action.
		logoImage = (ImageView) rootView.findViewById(R.id.back_btn);
		updateRow = (LinearLayout) rootView.findViewById(R.id.share_btn);
		offlineRow = (LinearLayout) rootView
				.findViewById(R.id.offline_download_btn);
		shareRow = (LinearLayout) rootView.findViewById(R.id.update_btn);
		clearCacheRow = (LinearLayout) rootView
				.findViewById(R.id.clear_cache_btn);

		checkUpdateRow = (LinearLayout) rootView
				.findViewById(R.id.update_btn_row);
		versionText = (TextView) rootView.findViewById(R.id.current_version);
		feedbackRow = (LinearLayout) rootView.findViewById(R.id.feedback_btn);
		rateRow = (LinearLayout) rootView.findViewById(R.id.rate_btn);
		aboutRow = (LinearLayout) rootView.findViewById(R.id.about_btn_row);

		textSizeGroup = (RadioGroup) rootView.findViewById(R.id.rgText);
		smallTextRadio = (RadioButton) rootView.findViewById(R.id.rbSmall);
		mediumTextRadio = (RadioButton) rootView.findViewById(R.id.rbMedium);
		largeTextRadio = (RadioButton) rootView.findViewById(R.id.rbLarge);

		autoGroup = (RadioGroup) rootView.findViewById(R.id.rgAutoLoad);
		autoOffRadio = (RadioButton) rootView.findViewById(R.id.rbAutoOff);
		autoWifiRadio = (RadioButton) rootView.findViewById(R.id.rbWifiOnly);
		autoAlwaysRadio = (RadioButton) rootView.findViewById(R.id.rbAlways);

		cacheSizeText = (TextView) rootView.findViewById(R.id.cache_size_text);
		// Shows the cache size in megabytes as returned by AppUtils.getCacheSize; onResume
		// refreshes it.
		cacheSizeText.setText(AppUtils.getCacheSize(getActivity()) + "MB");

		helpRow = (LinearLayout) rootView.findViewById(R.id.help_btn);

		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			// If reading the package info fails, currentVersionText keeps its earlier value, and
			// the version label below is set from that global.
			GlobalApplication.currentVersionText = getActivity().getString(R.string.current_version)
					+ info.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The receiver is only registered from Gingerbread on. onDestroy unregisters it under the same
		// test, so the two conditions must stay identical.
		if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
			downloadReceiver = new MoreDownloadCompleteReceiver(this);
			// 注册事件监听

			getActivity().registerReceiver(downloadReceiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

		//注册下载入口的点击事件
		new ApkDownloadClickListener(rootView);

		// The view held in logoImage comes from back_btn and is hidden on this screen.
		logoImage.setVisibility(View.GONE);
		// 根据sharedpreferences中的数据填充相应的按钮
		SharedPreferences prefs = getActivity().getSharedPreferences(
				textSizePrefsName, Activity.MODE_PRIVATE);

		// Stored sizes 25, 18 and 15 check the large, medium and small buttons; any other value
		// leaves none checked.
		textSize = prefs.getInt("Changtextsize", 18);
		if (textSize == 25) {
			largeTextRadio.setChecked(true);
		}

		if (textSize == 18) {
			mediumTextRadio.setChecked(true);
		}

		if (textSize == 15) {
			smallTextRadio.setChecked(true);
		}

		// The listener is attached only after the stored size has been checked, so restoring the
		// selection does not fire it.
		textSizeGroup.setOnCheckedChangeListener(new FontSizeRadioListener(
				this));

		// Read again here, although MainActivity already loaded them, so the buttons reflect the
		// most recently saved values.
		autoBtnId = prefs.getInt("auto_btn_id", 1);
		autoImageEnabled = prefs.getBoolean("auto_Img_state", true);

		if (autoBtnId == 1) {
			autoAlwaysRadio.setChecked(true);
		}

		if (autoBtnId == 2) {
			autoWifiRadio.setChecked(true);
		}

		if (autoBtnId == 3) {
			autoOffRadio.setChecked(true);
		}

		// This listener is attached after the saved mode is restored, for the same reason. Ids 1,
		// 2 and 3 select always, Wi-Fi only and off. Any other value leaves none checked.
		autoGroup.setOnCheckedChangeListener(new ModeRadioListener(this));

		clearCacheRow.setOnClickListener(this);
		versionText.setText(GlobalApplication.currentVersionText);
		checkUpdateRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		offlineRow.setOnClickListener(this);
		shareRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		rateRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
			// Needs getActivity to still return the activity when the fragment is destroyed.
			getActivity().unregisterReceiver(downloadReceiver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page statistics tracking, paired with the call in onResume.
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes the size label each time the fragment resumes, picking up changes made while
		// other screens were open.
		cacheSizeText.setText(AppUtils.getCacheSize(getActivity()) + "MB");
		StatService.onResume(this);
	}

}

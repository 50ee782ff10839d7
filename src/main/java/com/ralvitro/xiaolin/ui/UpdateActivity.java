/*
 * Checks for a newer app version and installs it. onCreate builds the screen and starts
 * UpdateCheckTask on a background thread. That task's outcome reaches the main thread as a message
 * to UpdateActivityHandler, which closes the screen, shows the optional-update choice or starts a
 * forced download. getRemoteText and getVersionCode are static helpers that take the activity
 * explicitly. downloadCancelled is the flag shared between the cancel button and the download
 * loop.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Update screen: checks the server's version files (UpdateCheckTask → UpdateActivityHandler), offers an
 * optional update or starts a forced one, downloads the APK with progress (ApkDownloadTask) and
 * hands it to the installer.
 */
public class UpdateActivity extends Activity {

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and messages sent from the check thread run there.
	 */
	Handler handler = new UpdateActivityHandler(this);

	/** the status line */
	TextView statusText;
	/** "update now": shown when an optional update is offered */
	View downloadButton;
	/** "later": leaves the screen, cancelling a running download */
	View cancelButton;
	/** download progress in percent */
	ProgressBar progressBar;
	/** holds the two buttons; hidden for a forced update */
	View buttonLayout;
	/** holds the progress bar */
	View progressLayout;

	/** read by the download loop */
	volatile boolean downloadCancelled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is why the title is
		// removed first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update);

		statusText = (TextView) findViewById(R.id.update_message_show);
		downloadButton = findViewById(R.id.update);
		cancelButton = findViewById(R.id.cancel);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		buttonLayout = findViewById(R.id.update_button_layout);
		progressLayout = findViewById(R.id.update_progress_layout);
		// A maximum of 100 lets the download progress be set directly as a percentage.
		progressBar.setMax(100);

		// One listener instance serves both buttons.
		UpdateButtonListener listener = new UpdateButtonListener(this);
		downloadButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);

		// The version check does network work, so it runs off the main thread, and its result
		// comes back through handler.
		new Thread(new UpdateCheckTask(this)).start();
	}

	/** "Later": stops a running download and closes the screen. */
	void skipUpdate() {
		// The flag is set before finish so that a download loop still running on another thread
		// sees it and stops; volatile makes the write visible to that thread.
		downloadCancelled = true;
		finish();
	}

	/** The version files could not be read (the toast is already shown): nothing to offer. */
	void onCheckFinished() {
		finish();
	}

	/** Hands the downloaded APK to the package installer. */
	static void installApk(UpdateActivity activity, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The flag starts the installer in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Reads the XML at url and returns the text of its version element, or null when it cannot be
	 * read or parsed.
	 */
	static String getRemoteText(UpdateActivity activity, String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			StringBuilder result = new StringBuilder();
			String line;
			// readLine drops line breaks, so the whole document is joined into one line before
			// parsing, and text inside elements loses any newlines.
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			reader.close();

			// UpdateVersionXmlHandler reads the local name, which only a namespace-aware parser fills in.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader xmlReader = factory.newSAXParser().getXMLReader();
			UpdateVersionXmlHandler xmlHandler = new UpdateVersionXmlHandler(activity);
			xmlReader.setContentHandler(xmlHandler);
			xmlReader.parse(new InputSource(new StringReader(result.toString())));
			// Null when the document has no version element, since the handler's value starts as
			// null.
			return xmlHandler.getVersion();
		} catch (Exception e) {
			// Any URL, I/O or parse error ends here with null; the finally block still
			// disconnects.
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * code true: the installed versionCode; false: the digits of the versionName ("1.2.3" → 123).
	 */
	static int getVersionCode(UpdateActivity activity, boolean code) {
		// Stays 0 when the package lookup fails.
		int version = 0;
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			if (code) {
				version = info.versionCode;
			} else {
				// Every non-digit is stripped, so "1.2.3" gives 123 and "2.10" gives 210; the
				// numbers only compare correctly when both sides use the same digit layout.
				Matcher m = Pattern.compile("[^0-9]").matcher(info.versionName);
				version = Integer.parseInt(m.replaceAll("").trim());
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}

/*
 * Wires five download buttons to APK downloads. A constructor looks up each id from buttonIds, in
 * an Activity or below a root view, and registers this one listener on it. onClick maps the
 * clicked id to the URL at the same index in apkUrls and passes it, with the stored context, to
 * AppUtils.enqueueDownload. When GlobalApplication.sdkVersion is below
 * Build.VERSION_CODES.GINGERBREAD (API level 9), nothing is enqueued and the tap is dropped
 * silently.
 */
package com.ralvitro.xiaolin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

public final class ApkDownloadClickListener implements View.OnClickListener {

    /**
     * Paired by position with apkUrls: buttonIds[i] downloads apkUrls[i]. Reordering or adding an
     * entry in one array needs the same change in the other and in onClick's cases.
     */
    private int[] buttonIds = { R.id.pintu_app, R.id.rili_app, R.id.fuli_app,
            R.id.sandou_app, R.id.f1_app };
    private String[] apkUrls = { "http://www.app-host.example/app/android/app.apk",
            "http://api.partner-host.example/android/companion.apk",
            "http://dn.dl.wdjcdn.com/files/phoenix/3.47.1.4933/wandoujia-wandoujia_wap_3.47.1.4933.apk?timestamp=1388395575404",
            "http://bcscdn.baidu.com/new-repackonline/appsearch/AndroidPhone/1.0.20.58/1/1426l/appsearch_AndroidPhone_1-0-20-58_1426l.apk?response-content-disposition=attachment;filename=appsearch_AndroidPhone_1426l.apk&response-content-type=application/vnd.android.package-archive",
            "http://msoftdl.360.cn/mobilesafe/shouji360/360safesis/360MobileSafe_5.0.0.1062.apk" };
    Context context;

    /**
     * All five ids must exist in the Activity's layout. findViewById returns null for a missing
     * id, and setOnClickListener would then throw.
     */
    public ApkDownloadClickListener(Activity activity) {
        context = activity;
        activity.findViewById(buttonIds[0]).setOnClickListener(this);
        activity.findViewById(buttonIds[1]).setOnClickListener(this);
        activity.findViewById(buttonIds[2]).setOnClickListener(this);
        activity.findViewById(buttonIds[3]).setOnClickListener(this);
        activity.findViewById(buttonIds[4]).setOnClickListener(this);
    }

    /**
     * Works like the Activity constructor but searches only below the given view, so the buttons
     * must lie inside that view's tree.
     */
    public ApkDownloadClickListener(View activity) {
        context = activity.getContext();
        activity.findViewById(buttonIds[0]).setOnClickListener(this);
        activity.findViewById(buttonIds[1]).setOnClickListener(this);
        activity.findViewById(buttonIds[2]).setOnClickListener(this);
        activity.findViewById(buttonIds[3]).setOnClickListener(this);
        activity.findViewById(buttonIds[4]).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.pintu_app:
            // Example: sdkVersion 8 fails this check and the tap does nothing; 9 or higher
            // enqueues the download.
            if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                AppUtils.enqueueDownload(context, apkUrls[0]);
            break;
        case R.id.rili_app:
            if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                AppUtils.enqueueDownload(context, apkUrls[1]);
            break;
        case R.id.fuli_app:
            if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                AppUtils.enqueueDownload(context, apkUrls[2]);
            break;
        case R.id.sandou_app:
            if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                AppUtils.enqueueDownload(context, apkUrls[3]);
            break;
        case R.id.f1_app:
            if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                AppUtils.enqueueDownload(context, apkUrls[4]);
            break;

        // Clicks from views not listed in buttonIds land here and are ignored.
        default:
            break;
        }
    }
}

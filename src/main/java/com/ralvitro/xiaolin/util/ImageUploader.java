/*
 * Holds the settings and the result of one image upload, which UploadTask reads and writes
 * directly: the URL, the part file name, the uploaded URL and the listener. A listener must be set
 * before upload, because the task always calls it.
 */
package com.ralvitro.xiaolin.util;

import com.ralvitro.xiaolin.net.ApiUrls;

import android.app.Activity;

public final class ImageUploader {
	Activity activity;
	String uploadUrl = ApiUrls.host + "/apkuploadpic/index.php?a=publishPic&c=index&m=content";
	public String uploadedUrl = "";
	String fileName = "upload.jpg";
	UploadListener listener;

	public ImageUploader(Activity activity){
		this.activity = activity;
	}
	
	public final void setListener(UploadListener listener){
		this.listener = listener;
	}

	public final void upload(final String localPath,final String userId) {
		new UploadTask(this).execute(localPath,userId);
	}

	
}

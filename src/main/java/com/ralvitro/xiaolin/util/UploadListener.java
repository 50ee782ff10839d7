/*
 * Receives the uploaded image URL, or an empty string on any failure.
 */
package com.ralvitro.xiaolin.util;

public interface UploadListener {
	public void onUploaded(String uploadedUrl);
}

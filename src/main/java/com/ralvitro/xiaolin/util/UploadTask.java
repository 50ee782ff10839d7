/*
 * Uploads one local image file as a hand-built multipart POST and reports the resulting URL.
 * execute takes the local path and the user id. uploadFile runs on the AsyncTask background
 * thread, so UploadListener.onUploaded is also called off the UI thread. That happens once on both
 * the success and the failure path. The server reply must be a JSON object whose "state" equals 1
 * for success, and its "url" is then stored in uploader.uploadedUrl and passed on.
 */
package com.ralvitro.xiaolin.util;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class UploadTask extends AsyncTask<String, Integer, String> {
    final ImageUploader uploader;

    UploadTask(ImageUploader uploader) {
        this.uploader = uploader;
    }

	final private String uploadFile(final String... params) {
		try {
			final String BOUNDARY = "*****";
			// Appends a fresh random number and the user id to the uploader's field itself. A
			// second upload on the same ImageUploader therefore carries both query pairs twice.
			uploader.uploadUrl = uploader.uploadUrl + "&random=" + AppUtils.nextRandom() + "&userId=" + params[1];

			URL url = new URL(uploader.uploadUrl);
			final HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			// The header names the boundary without dashes; each part delimiter in the body adds
			// the leading "--", and the closing delimiter also adds a trailing "--".
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			final DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			ds.writeBytes(new StringBuilder("--").append(BOUNDARY).append("\r\n").toString());
			// A single form field named "file" carries the bytes, under the file name held by the
			// uploader. No Content-Type header is written for the part.
			ds.writeBytes("Content-Disposition: form-data; " + "name=\"file\";filename=\"" + uploader.fileName + "\"\r\n");
			ds.writeBytes("\r\n");

			final FileInputStream fStream = new FileInputStream(params[0]);
			int length = -1;

			final int bufferSize = 8192;
			byte[] buffer = new byte[bufferSize];

			// Copies the file in chunks of up to 8192 bytes, writing only the count actually read
			// each time.
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}

			ds.writeBytes("\r\n");
			ds.writeBytes(new StringBuilder("--").append(BOUNDARY).append("--").append("\r\n").toString());

			fStream.close();
			ds.flush();

			// getResponseCode sends the request and waits for the status. A non-success status
			// makes getInputStream throw, which lands in the catch block.
			System.out.println("con.getResponseCode():::" + con.getResponseCode());
			InputStream is = con.getInputStream();
			StringBuffer b = new StringBuffer();
			while (true) {
				final int ch = is.read();
				if (ch == -1)
					break;
				// Each byte becomes one char, so multi-byte UTF-8 text in the reply is not decoded
				// as UTF-8.
				b.append((char) ch);
			}

			ds.close();

			System.out.println(b.toString());
			final JSONObject json = new JSONObject(b.toString());
			// getInt and getString throw JSONException when the key is missing, which also ends in
			// the catch block with an empty result.
			if (json.getInt("state") == 1) {
				uploader.uploadedUrl = json.getString("url");
				System.out.println("------------上传成功---------------");
			} else {
				uploader.uploadedUrl = "";
				System.out.println("------------上传失败---------------");
			}
			uploader.listener.onUploaded(uploader.uploadedUrl);
			return uploader.uploadedUrl;
		} catch (Exception e) {
			System.out.println("------------上传失败---------------");
			e.printStackTrace();
			uploader.listener.onUploaded("");
			return "";
		}
	}

	@Override
	protected final String doInBackground(final String... params) {
		return uploadFile(params);
	}

}

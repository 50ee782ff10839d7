/*
 * Pages through a list of image URLs with captions, a counter and a circle indicator, and saves
 * the current image to the gallery. The Bundle under "bundle" carries either the URLs and captions
 * with a start index, or a negative index plus an article id. In the second case the list is
 * fetched through ApiClient and ImageListResponseHandler, and initViews may run only once
 * imageUrls and imageInfos are filled. The save listener, page listener and adapter all take this
 * activity. Save outcomes are sent to imageHandler as empty messages 0, 1 and 2.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.viewpagerindicator.CirclePageIndicator;
import com.ralvitro.xiaolin.viewpagerindicator.HackyViewPager;
import com.ralvitro.xiaolin.viewpagerindicator.PageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagePagerActivity extends Activity {
	
	/**
	 * index is the page on screen, and saving downloads imageUrls[index], so it must remain a
	 * valid position.
	 */
	String[] imageUrls;
	int index;
	
	private HackyViewPager viewPager;
	private PageIndicator indicator;
	private ImageButton saveButton;
	ImagePagerHandler imageHandler;
	/**
	 * Entry i captions image i, so this array must be at least as long as imageUrls.
	 */
	String[] imageInfos;
	TextView counterText;
	TextView titleView;
	String defaultTitle;
	JSONArray jsonArray;
	JSONObject jsonObject;

	private static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_pager);
		
		titleView = (TextView) findViewById(R.id.title);
		counterText = (TextView) findViewById(R.id.counter);
		counterText.getPaint().setFakeBoldText(true);
		
		// Image url from intent
		Bundle localBundle = getIntent().getBundleExtra("bundle");
		defaultTitle = localBundle.getString("title");
		index = localBundle.getInt("index");
		imageHandler = new ImagePagerHandler(this);
		// A negative index marks the fetch case. It is reset to 0, so the first fetched image is
		// shown.
		if (index < 0) {
			index = 0;
			String articleId = localBundle.getString("id");
			localBundle.getString("AcitvityTepy");
			ApiClient.fetchImages(this, articleId,new ImageListResponseHandler(this));
		} else {
			imageUrls = localBundle.getStringArray("images");
			imageInfos = localBundle.getStringArray("imagesInfos");
			initViews();
		}
		
	}

	final void initViews(){
		saveButton = (ImageButton) findViewById(R.id.imgbtn_save);
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls,this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index);
		
		// The counter is 1-based: index 2 of five images shows "3/5".
		counterText.setText((index + 1) + "/" + imageUrls.length);
		titleView.setText(imageInfos[index]);
		// A caption that is blank after trimming falls back to the title from the bundle.
		if (imageInfos[index].trim().equals("")) {
			titleView.setText(defaultTitle);
		}else {
			titleView.setText(imageInfos[index]);
		}
		titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setCurrentItem(index);
		indicator.setOnPageChangeListener(new ImagePageChangeListener(this));
		
		saveButton.setOnClickListener(new SaveImageClickListener(this));
	}
	
	/**
	 * Returns the external images URI only when external storage is mounted and name is non-null,
	 * after creating a directory of that name there. Otherwise it downloads the current image into
	 * the cache directory and returns null. Callers therefore read null as not saved to the
	 * gallery.
	 */
	final Uri saveImageToStorage(String title, long dateTaken, String name) {

		Uri resultUri = null;

		boolean hasSDCard = android.os.Environment.MEDIA_MOUNTED
				.equals(android.os.Environment.getExternalStorageState());
		if (hasSDCard && (name != null)) {

			String path = "/" + Environment.getExternalStorageDirectory().toString() + "/" + name;
			File pFile = new File(path);
			if (!pFile.exists()) {
				pFile.mkdirs();
			}
			ContentValues values = new ContentValues(7);
			values.put(MediaStore.Images.ImageColumns.TITLE, title);
			values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
			values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			values.put(MediaStore.Images.ImageColumns.DATA, path);
			values.put(MediaStore.Images.ImageColumns.SIZE, pFile.length());

			resultUri = externalImageUri;
			
		}else {
			// Each download gets a new file named by the current time, so the exists check only
			// skips a name already taken in the same millisecond.
			long urlpage = System.currentTimeMillis();
			String drr = getCacheDir()+"/";
			File dir = new File(drr);
			// 如果文件夹不存在，那么建立这个文件夹 
			if (!dir.exists()){
	        	dir.mkdir(); 
	        }
			// The extension comes from the last dot of the URL's last segment, dot included:
			// ".../a/b.gif" gives ".gif", ".../a/b" none; the file is named by the current
			// millisecond time plus that extension.
			String lastSegment = imageUrls[index].substring(imageUrls[index].lastIndexOf("/") + 1);
			String suffix = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
			String fileNameString = drr + urlpage+suffix;
			File imgFile = new File(fileNameString);
			if (!imgFile.exists()){
				InputStream is = null; 
				OutputStream os = null;
				 try {  
					 	imgFile.createNewFile(); 
			            URL imgUrl = new URL(imageUrls[index]);  
			            URLConnection conn = imgUrl.openConnection();
			            conn.getReadTimeout();
			            // 得到输入流  
			            is = conn.getInputStream();  
			            os = new FileOutputStream(imgFile);
			            // 创建一个Buffer  
			            byte[] buffer = new byte[1024];  
			            // 每次读取的字符串长度，如果为-1，代表全部读取完毕  
			            int len = 0;  
			            // 使用一个输入流从buffer里把数据读取出来  
			            while ((len = is.read(buffer)) != -1) {   
			                // 用输出流往buffer里写入数据，中间参数代表从哪个位置开始读，len代表读取的长度  
			                os.write(buffer, 0, len);  
			            }  
			            
			        } catch (Exception e) {  
			            e.printStackTrace();
			            return resultUri;
			        } finally {
			        	// This finally block also runs after the catch returns. Message 2 is
			        	// therefore sent after a failed download too, unless closing a stream
			        	// throws.
			        	try {
			        		if (is != null) {
			        			is.close();
			        		}
			        		if (os != null) {
			        			os.close();
			        		}
							imageHandler.sendEmptyMessage(2);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
			}
		}
		return resultUri;
	}

	/**
	 * Decodes the current image straight from its URL. A failed read or decode leaves bitmap null
	 * and sends message 0.
	 */
	static void saveImageToGallery(ImagePagerActivity activity) {
		long currentTime = System.currentTimeMillis();
		Bitmap bitmap = null;
		try {
			InputStream inputStream = new URL(activity.imageUrls[activity.index]).openConnection().getInputStream();
			bitmap = BitmapFactory.decodeStream(new SkipSafeInputStream(activity, inputStream));
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			activity.imageHandler.sendEmptyMessage(0);
			return;
		}
		activity.getContentResolver();
		// Only the mounted-storage case returns non-null. Otherwise the image is only cached, and
		// this method sends neither message 0 nor message 1.
		if (activity.saveImageToStorage("images", currentTime, "picture") != null) {
			// A null from insertImage means the bitmap was not stored. It is reported as message
			// 0, the same as a failed download.
			if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "images", "") == null) {
				activity.imageHandler.sendEmptyMessage(0);
				return;
			}
			// From KitKat only the single picture path is scanned; older versions rescan all
			// external storage through a broadcast.
			if (GlobalApplication.sdkVersion >= Build.VERSION_CODES.KITKAT) {
				MediaScannerConnection.scanFile(activity,
						new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
								.getPath() + "/picture"}, null, null);
			} else {
				activity.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
						Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
			// Message 1 (saved) is sent only after the bitmap was inserted into the media store.
			activity.imageHandler.sendEmptyMessage(1);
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

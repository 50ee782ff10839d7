/*
 * Shows one GIF with a scrollable caption taken from the Bundle in the intent extra "bundle". Only
 * the first entries of the images and imagesInfos arrays are used, so each array must hold at
 * least one element. Load callbacks go to a GifPlayerLoadListener built with this activity.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;
import com.ralvitro.xiaolin.R;

public class GifPlayerActivity extends Activity {
	ImageViewNext gifView;
	private String[] images;
	private String[] imageInfos;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageViewNext.p();
		setContentView(R.layout.activity_image_gifplayer);
		
		Bundle localBundle = getIntent().getBundleExtra("bundle");
		images = localBundle.getStringArray("images");
		imageInfos = localBundle.getStringArray("imagesInfos");
		title = localBundle.getString("title");
		
		gifView = (ImageViewNext)findViewById(R.id.gif);
		ImageViewNext.h();
		ImageViewNext.i();
		gifView.setLoadCallbacks(new GifPlayerLoadListener(this));
		
		gifView.setUrl(images[0]);
		TextView textView = (TextView)findViewById(R.id.infotext);
		// A caption that is blank after trimming is replaced by the title, and the array entry
		// itself is overwritten.
		if(imageInfos[0].trim().equals("")){
			imageInfos[0] = title;
		}
		textView.setText(imageInfos[0]);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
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

/*
 * Shows fetched items one at a time, each with a cover picture and three option buttons.
 * ApiClient.fetchItems delivers results to MyCheckLoadHandler, and the static helpers here let
 * such callback classes reach the activity's state. showNextItem advances currentIndex through
 * items; once it reaches the end, showLatestItem requests another batch keyed on the last item's
 * title, comment and content. A loading animation covers the content from each request until
 * hideLoading runs, and requestReply sends the chosen option for the item on screen.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleDetailBean;
import com.ralvitro.xiaolin.bean.PictureInfoBean;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.view.ResultDialog;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MyCheckActivity extends Activity {

	Context context;

	// Header
	private ImageView backButton;

	// Content
	TextView titleText;
	TextView subtitleText;
	ImageView coverImage;
	TextView infoText;
	TextView statusText;
	TextView actionText;
	ImageView loadingView;
	AnimationDrawable loadingAnimation;

	// Others.
	List items;
	ArticleDetailBean currentItem;
	ScrollView contentScroll;
	LinearLayout contentLayout;

	// Options
	TextView optionOne;
	TextView optionTwo;
	private RelativeLayout optionThree;
	/**
	 * Index of the next item to show rather than the current one, because showNextItem increments
	 * it after binding.
	 */
	int currentIndex = 0;
	boolean dataLoaded;
	private String appKey = "";
	private String appSecret = "";
	/**
	 * Id sent with replies. It holds the shown item's title value and stays empty until the first
	 * item is shown.
	 */
	String currentItemId = "";

	/**
	 * Set after super.finish so showTipDialog shows no dialog once the activity is closing.
	 */
	boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_myselecttion);

		// Header
		backButton = (ImageView) findViewById(R.id.back_btn);

		// Content
		titleText = (TextView) findViewById(R.id.content_title);
		subtitleText = (TextView) findViewById(R.id.subtitle_text);
		coverImage = (ImageView) findViewById(R.id.content_image);
		infoText = (TextView) findViewById(R.id.reply_status);

		statusText = (TextView) findViewById(R.id.reply_info);

		actionText = (TextView) findViewById(R.id.content_vote);

		contentScroll = (ScrollView) findViewById(R.id.content_scroll);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		// Options
		optionOne = (TextView) findViewById(R.id.option_one);
		optionTwo = (TextView) findViewById(R.id.option_two);
		optionThree = (RelativeLayout) findViewById(R.id.option_three);

		// Without GlobalApplication.userInfo, both values stay empty strings for every request.
		if (GlobalApplication.userInfo != null) {
			appKey = GlobalApplication.userInfo.getUserId();
			appSecret = GlobalApplication.userInfo.getUserName();
		}

		loadingView = (ImageView) findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		loadingAnimation.start();

		// The first request passes empty paging values and order "2"; later batches from
		// showLatestItem pass "1".
		requestItems("", "", "", "2");

		backButton.setOnClickListener(new MyCheckFinishClickListener(this));
		optionOne.setOnClickListener(new MyCheckTabClickListener(this, 0));
		optionTwo.setOnClickListener(new MyCheckTabClickListener(this, 1));
		optionThree.setOnClickListener(new MyCheckTabClickListener(this, 2));
	}

	final void showLatestItem() {
		// Requires a non-empty list, because get(size - 1) throws IndexOutOfBoundsException when
		// items is empty.
		ArticleDetailBean item = (ArticleDetailBean) items
				.get(items.size() - 1);

		String publishFlag = item.getTitle();
		String nextFlag = item.getComment();
		String previousFlag = item.getContent();

		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		contentScroll.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		// Reset so the next showNextItem call starts again from index 0.
		currentIndex = 0;

		requestItems(publishFlag, nextFlag, previousFlag, "1");
	}

	// 供回调类设置选项是否可点击
	static void setOptionsClickable(MyCheckActivity activity, boolean clickable) {
		// Bridge so callback classes can call the private instance method.
		activity.setOptionsClickable(clickable);
	}

	final void bindItem(String title, String subtitle, PictureInfoBean infoBean) {
		titleText.getPaint().setFakeBoldText(true);
		titleText.setText(title);
		if (!TextUtils.isEmpty(subtitle)) {
			subtitleText.setText(subtitle);
			subtitleText.setVisibility(View.VISIBLE);
		} else {
			subtitleText.setVisibility(View.GONE);
		}
		String picurl = infoBean.getPicUrl();
		if (!TextUtils.isEmpty(picurl)) {
			// The image stays hidden until its size is known. It is made visible only after the
			// parsed height is applied, so a parse error leaves it hidden.
			coverImage.setVisibility(View.GONE);
			final LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) coverImage
					.getLayoutParams();
			GlobalApplication.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			// Width is the screen width minus 50dp rounded to pixels, e.g. 720 px at density 2.0
			// gives 720 - (int) 100.5 = 620.
			coverLayoutParams.width = GlobalApplication.screenWidth
					- (int) (context.getResources().getDisplayMetrics().density * 50 + 0.5f);

			// A height or width that is empty or the literal text "null" skips this path, and
			// AppUtils.loadAsync loads the picture instead, with ImageLoadCallback receiving the
			// same layout params.
			if (!infoBean.getHeight().equals("null")
					&& !infoBean.getWidth().equals("null")
					&& !TextUtils.isEmpty(infoBean.getHeight())
					&& !TextUtils.isEmpty(infoBean.getWidth())) {
				try {
					coverLayoutParams.height = AppUtils.scaleValue(
							Integer.parseInt(infoBean.getHeight()),
							Integer.parseInt(infoBean.getWidth()),
							coverLayoutParams.width);
					coverImage.setLayoutParams(coverLayoutParams);
					GlobalApplication.imageLoader.displayImage(picurl, coverImage,
							GlobalApplication.imageOptions,GlobalApplication.imageLoadListener);
					coverImage.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				AppUtils.loadAsync(picurl, new ImageLoadCallback(this,
						coverLayoutParams));
			}
		} else {
			coverImage.setVisibility(View.GONE);
		}
		// Every bind resets the action text to unselected with the reply colour.
		actionText.setSelected(false);
		actionText.setTextColor(getResources()
				.getColor(R.color.comments_reply_bg));
	}

	private void requestItems(String start, String type, String cursor,
			String order) {
		ApiClient.fetchItems(context, appKey, appSecret, start, type, cursor,
				order, new MyCheckLoadHandler(this));
	}

	private void setOptionsClickable(boolean clickable) {
		optionOne.setClickable(clickable);
		optionTwo.setClickable(clickable);
		optionThree.setClickable(clickable);
	}

	// 页面未关闭时弹出不可取消的提示框
	static void showTipDialog(MyCheckActivity activity) {
		// Skipped once finish has run. The dialog cannot be dismissed with the back key.
		if (!activity.finished) {
			ResultDialog dialog = new ResultDialog(activity, "MyCheckActivity");
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	static void markDataLoaded(MyCheckActivity activity) {
		activity.dataLoaded = true;
	}

	// 停止加载动画并显示内容
	static void hideLoading(MyCheckActivity activity) {
		activity.loadingAnimation.stop();
		activity.loadingView.setVisibility(View.GONE);
		activity.contentScroll.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	// 显示下一条,全部显示完后重新请求
	static void showNextItem(MyCheckActivity activity) {
		// Example: with three items, calls at indexes 0, 1 and 2 show them, and the fourth call,
		// with currentIndex equal to the size, requests a new batch. Above the size nothing
		// happens. Each item needs at least one picture, since entry 0 of its list is bound.
		if (activity.currentIndex < activity.items.size()) {
			activity.currentItem = (ArticleDetailBean) activity.items
					.get(activity.currentIndex);
			// The author is shown as the title and the date as the subtitle, while the item's
			// title becomes the reply id.
			activity.currentItemId = activity.currentItem.getTitle();
			activity.bindItem(activity.currentItem.getAuthor(),
					activity.currentItem.getDate(),
					(PictureInfoBean) activity.currentItem.getPicList().get(0));
			activity.currentIndex++;
			// Options become clickable again only after an item has been bound.
			activity.setOptionsClickable(true);
		} else if (activity.currentIndex == activity.items.size()) {
			activity.showLatestItem();
		}
	}

	// Reply
	public final void requestReply(String action) {
		// Sends the chosen action for currentItemId with appKey and appSecret, which hold the
		// user's id and name or stay empty when there is no user.
		ApiClient.submitReply(context, appKey, appSecret, action,
				currentItemId, new MyCheckStateHandler(this));
	}

	@Override
	public void finish() {
		super.finish();
		finished = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


    @Override
    public void onPause() {
        super.onPause();
         StatService.onPause(this);
   }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
   }
}

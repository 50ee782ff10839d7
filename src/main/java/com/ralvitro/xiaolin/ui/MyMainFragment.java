/*
 * Shows one category of articles in a pull-to-refresh list, with a row of tabs above it, and keeps
 * the list filled from a local cache and from the server. onCreateView reads the category from the
 * arguments, builds the views and calls showArticles, which shows cached articles or asks the
 * server. Pulling down runs loadPage(true) and reaching the bottom runs loadPage(false); each
 * builds a request whose cursor is the first or last article shown. The static helpers take the
 * fragment as a parameter, so the listener and handler classes built here can reach its fields.
 * onStart posts autoRefreshTask on timerHandler after one minute and onStop removes it, while
 * requestNewCounts and postNewCounts read the newest saved id per category and send new-article
 * counts capped at 99 to timerHandler.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.ArticleListAdapter;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.net.ApiUrls;
import com.ralvitro.xiaolin.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as both listeners of the pull-to-refresh list: bottom hits and pull-down refreshes both end
 * in loadPage.
 */
public class MyMainFragment extends Fragment
	implements PullToRefreshBase.OnLastItemVisibleListener,
	PullToRefreshBase.OnRefreshListener {

	ListView listView;
	/**
	 * Set when the detail screen returns a position; onResume consumes it once to scroll to
	 * targetPosition and then clears it.
	 */
	private boolean returnedFromDetail;
	ArticleList articles = null;
	/**
	 * Preferences file shared by saveId and getSavedId; each entry is keyed "id" plus the category
	 * key.
	 */
	public static String prefsName = "jxy_db_response_txt";
	String[] dummyNames = new String[]{"Aaaaaa", "Bbbbbb", "Cccccc", "Dddddd"};
	
	TextView titleView;
	boolean loadingShown = false;
	private ImageView loadingImage;
	RelativeLayout emptyLayout;
	AnimationDrawable loadingAnimation;
	String contentType;
	String category;
	String keyword = "";
	boolean filterFlag = false;
	ArticleListAdapter adapter;
	PullToRefreshListView pullListView;
	/**
	 * Appended to the category to form the cache key of filtered lists, as topSuffix is for top
	 * lists, so category "x" is cached under "x555" or "x333" instead of "x".
	 */
	String moreSuffix = "555";
	String topSuffix = "333";
	/**
	 * Stays true until showArticles runs with isUp and finds a cache; that one call discards the
	 * cached list and requests fresh data instead.
	 */
	private boolean firstLoad = true;
	TextView footerView = null;
	/**
	 * One buffer per cache key; showArticles points pendingList at one of them, and a bottom load
	 * appends its contents to the list and then clears it.
	 */
	private List defaultCache = new ArrayList();
	private List moreCache = new ArrayList();
	private List topCache = new ArrayList();
	/**
	 * Row selected after returning from the detail screen; 1 is also the row showArticles selects.
	 */
	private int targetPosition = 1;
	private String titleText;
	/**
	 * Static, so every instance of this fragment subtracts the same offset in openArticle.
	 */
	public static int positionOffset = 1;
	
	boolean isFiltered = false;
	public static boolean loading;

	
	ArticleList result;
	List pendingList;	

	TextView randomHint;
	ImageView refreshImage;
	AnimationDrawable refreshAnimation;
	private View rootView;
	TextView floatButton;

	Handler refreshHandler = new LoadMoreHandler(this);

	boolean randomShowing = false;
	/**
	 * Posted on timerHandler one minute after onStart and removed again in onStop.
	 */
	Runnable autoRefreshTask = new NewCountRefreshTask(this);
	boolean pendingFlag = false;
	Handler timerHandler = new NewCountHandler(this);

	static void clearLoadingShown(MyMainFragment fragment) {
		fragment.loadingShown = false;
	}

	/**
	 * Resets the guard so the next showRandomHint call can display the hint again.
	 */
	static void clearRandomShowing(MyMainFragment fragment) {
		fragment.randomShowing = false;
	}

	/**
	 * Returns the id saved by saveId for a category key, or "" when none was saved; it reads
	 * through MainActivity.instance, so that static field must be set.
	 */
	private static String getSavedId(final String key) {
		SharedPreferences prefs = MainActivity.instance
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.getString("id" + key, "");
	}

	/**
	 * 打开文章详情页
	 */
	static void openArticle(MyMainFragment fragment, int position) {
		// Converts the clicked row to an article index, so row 3 minus positionOffset 1 gives
		// index 2.
		int index = position - positionOffset;
		Bundle bundle = new Bundle();
		bundle.putBoolean("pushType", false);
		bundle.putInt("position", index);
		bundle.putString("type", fragment.contentType);
		// The whole current list goes to the detail screen along with the index; the cast throws
		// ClassCastException unless the list is an ArrayList at runtime.
		bundle.putParcelableArrayList("listBean", (ArrayList) fragment.articles.getArticles());
		Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
		intent.putExtra("bundle", bundle);
		// Request code 5002 is the one onActivityResult checks before restoring the scroll
		// position.
		fragment.startActivityForResult(intent, 5002);
		fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * 把新文章数量（最多99）发给计时Handler
	 */
	static void postNewCounts(MyMainFragment fragment, int recommendCount,
			int picCount, int characterCount) {
		// Each count is capped separately, so 150 becomes 99 while 42 stays 42.
		if (recommendCount >= 99) {
			recommendCount = 99;
		}
		if (picCount >= 99) {
			picCount = 99;
		}
		if (characterCount >= 99) {
			characterCount = 99;
		}
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		// Only the count for this fragment's category goes into the bundle; for any other type the
		// message is still sent, with an empty bundle.
		if (fragment.contentType.equals(GlobalApplication.categoryTypes[7])) {
			bundle.putInt("TodayRecommendNewCount", recommendCount);
		} else if (fragment.contentType.equals(GlobalApplication.categoryTypes[8])) {
			bundle.putInt("GetPicNewCount", picCount);
		} else if (fragment.contentType.equals(GlobalApplication.categoryTypes[9])) {
			bundle.putInt("GetCharacterNewCount", characterCount);
		}
		message.setData(bundle);
		fragment.timerHandler.sendMessage(message);
	}

	/**
	 * Writes synchronously with commit, under the same "id" plus key scheme that getSavedId reads.
	 */
	static void saveId(MyMainFragment fragment, String id, String key) {
		SharedPreferences.Editor editor = fragment.getActivity()
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("id" + key, id);
		editor.commit();
	}

	/**
	 * 请求文章列表（加载更多）
	 */
	final void requestList(final String keyword, final boolean filterFlag,
			final boolean isFiltered, final String loadMore, final String topUpdate, 
			final String topInput) {
		// This flag makes onLastItemVisible ignore further bottom hits until the reply clears it, so
		// one page is requested at a time.
		GlobalApplication.isLoadingMore = true;

		// Direction index 1 is used with the three cursor strings from the caller; loadPage passes
		// the id, update time and input time of the last article shown, and
		// LoadMoreResponseHandler receives the reply.
		ApiClient.requestArticles(getActivity(), filterFlag,
				keyword, isFiltered, category, loadMore, topUpdate, topInput, ApiUrls.directions[1], new LoadMoreResponseHandler(this));
	}

	/**
	 * 按指定方向请求文章列表
	 */
	private void requestListWithTab(final String keyword,
			final boolean filterFlag, final boolean isFiltered,
			final String more, final String topUpdate, final String topInput, final String direction,
			final boolean showDummy) {

		// Unlike requestList, this does not set GlobalApplication.isLoadingMore; it passes the
		// direction, filter flag and showDummy to ListLoadCallback along with the reply.
		ApiClient.requestArticles(getActivity(), filterFlag,
				keyword, isFiltered, category, more, topUpdate, topInput, direction, new ListLoadCallback(this,
						direction, isFiltered, showDummy));
	}

	/**
	 * 设置被点中的选项卡的样式
	 */
	static void styleSelectedTab(LinkedList tabList, int n, String[] strArray) {
		// The first tab gets the left selected background, the last gets the right one with the
		// last label, and the others get their own label; with three labels, n 0, 1 and 2 map to
		// left, centre and right.
		if (n == 0) {
			((TextView) tabList.get(n)).setBackgroundResource(R.drawable.style_btn_left_click_bg);
			((TextView) tabList.get(n)).setText(strArray[0]);
		} else if (n == tabList.size() - 1) {
			((TextView) tabList.get(n)).setBackgroundResource(R.drawable.top_right_2);
			((TextView) tabList.get(n)).setText(strArray[strArray.length - 1]);
		} else {
			((TextView) tabList.get(n)).setBackgroundResource(R.drawable.top_centre_2);
			((TextView) tabList.get(n)).setText(strArray[n]);
		}
	}

	/**
	 * 设置选项卡的默认样式
	 */
	static void styleTab(int n, TextView tab, String[] strArray) {
		// Makes the same split as styleSelectedTab, but compares against the label count and uses
		// unselected backgrounds; onCreateView applies it to every tab before marking tab 0
		// selected.
		if (n == 0) {
			tab.setBackgroundResource(R.drawable.style_btn_left_bg);
			tab.setText(strArray[0]);
		} else if (n == strArray.length - 1) {
			tab.setBackgroundResource(R.drawable.style_btn_right_bg);
			tab.setText(strArray[strArray.length - 1]);
		} else {
			tab.setBackgroundResource(R.drawable.style_btn_mid_bg);
			tab.setText(strArray[n]);
		}
	}

	/**
	 * 渐显随机穿越的提示
	 */
	static void showRandomHint(MyMainFragment fragment, String name) {
		// While the hint is visible, further calls do nothing until hideRandomHint or
		// clearRandomShowing resets the flag.
		if (!fragment.randomShowing) {
			fragment.randomShowing = true;
			fragment.randomHint.setVisibility(View.VISIBLE);
			// A non-empty name is appended to a fixed prefix; an empty name shows the no_new_jokes
			// string instead.
			if (!name.equals("")) {
				fragment.randomHint.setText("\u968f\u673a\u7a7f\u8d8a\u5230\u4e86" + name);
			} else {
				fragment.randomHint.setText(fragment.getResources().getString(R.string.no_new_jokes));
			}
			// The bar fades from 10% to full opacity over one second, setFillAfter keeps it opaque
			// afterwards, and FadeOutAnimationListener receives the animation's events.
			AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
			animation.setDuration(1000L);
			animation.setFillAfter(true);
			fragment.randomHint.startAnimation(animation);
			animation.setAnimationListener(new FadeOutAnimationListener(fragment));
		}
	}

	/**
	 * 用保存的最新id查询当前分类的新文章数量
	 */
	static void requestNewCounts(MyMainFragment fragment) {
		String recommendId = "";
		String picId = "";
		String characterId = "";
		// Only the id for the current category is read; the other two ids are sent to the server
		// as "".
		if (fragment.contentType.equals(GlobalApplication.categoryTypes[7])) {
			recommendId = getSavedId(GlobalApplication.categoryTypes[7]);
		} else if (fragment.contentType.equals(GlobalApplication.categoryTypes[8])) {
			picId = getSavedId(GlobalApplication.categoryTypes[8]);
		} else if (fragment.contentType.equals(GlobalApplication.categoryTypes[9])) {
			characterId = getSavedId(GlobalApplication.categoryTypes[9]);
		}
		// Uses MainActivity.instance as the context rather than this fragment's activity.
		ApiClient.fetchNewCounts(MainActivity.instance, recommendId, picId, characterId,
				new TodayCountResponseHandler(fragment));
	}

	static void hideRandomHint(MyMainFragment fragment) {
		if (fragment.randomShowing) {
			fragment.randomShowing = false;
			// Stops any fade in progress before hiding the bar.
			fragment.randomHint.clearAnimation();
			fragment.randomHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends a refresh cycle by stopping the header icon animation, redrawing the list from the
	 * adapter's current data and closing the pull-to-refresh header.
	 */
	static void finishRefresh(MyMainFragment fragment) {
		fragment.refreshAnimation.stop();
		fragment.adapter.notifyDataSetChanged();
		fragment.pullListView.onRefreshComplete();
	}

	/**
	 * 活动列表中显示文章
	 */
	final void showArticles(final boolean isFiltered, boolean isUp) {
		// Static flag shared across instances; this method sets it but never clears it.
		loading = true;

		String cat = category;
		// isUp wins over isFiltered. For category "x", isUp reads key "x333" with topCache, a
		// filtered list reads "x555" with moreCache, and otherwise the key is "x" with
		// defaultCache.
		if (isUp) {
			cat += topSuffix;
			pendingList = topCache;
		} else if (isFiltered) {
			cat += moreSuffix;
			pendingList = moreCache;
		} else {
			pendingList = defaultCache;
		}

		// Creating an adapter before the cache is read gives every path below an adapter to
		// update.
		if (adapter == null) {
			adapter = new ArticleListAdapter(
					getActivity(), 
					new ArticleList(),
					false,
					category);
			listView.setAdapter(adapter);
		}
		/////(获取缓存)
		result = ArticleCacheHelper.getInstance(getActivity()).loadArticles(
				ArticleCacheHelper.maxArticleCount,
				cat);
		
		///////有缓存 走这里
		if (result.getArticles() != null && result.getArticles().size() > 0) {			
			// Cached articles exist, so the empty-state loading view stays hidden.
			emptyLayout.setVisibility(View.GONE);
			////走上新来获取信息的
			if(isUp && firstLoad) {
				// Only the first top-list load that finds a cache comes here: the list is swapped
				// for an empty adapter and a request with no cursor is sent, and clearing
				// firstLoad makes later calls show the cache.
				firstLoad = false;
				articles = new ArticleList();
				adapter = new ArticleListAdapter(
						getActivity(),
						articles,
						false,
						category);
				listView.setAdapter(adapter);

				requestListWithTab("", isFiltered, isUp, "", "", "", ApiUrls.directions[2], true);				
			}
			///////否则直接读缓存信息来显示
			else {
				// The adapter was already set by the check above, so the cached list normally
				// reaches it through setData.
				articles = result;
				if(adapter == null) {
					adapter = new ArticleListAdapter(
							getActivity(),
							result,
							false,
							category);
					listView.setAdapter(adapter);
				} else
				{
					adapter.setData(articles);
				}
				
				// Message 0 goes to refreshHandler after the cached data is in place.
				refreshHandler.sendEmptyMessage(0); //去刷新
			}
			//显示listView 第一项
			listView.setSelection(1);
		}
		/////////无缓存 请求网络获取信息
		else { 
			loading = true;
			articles = new ArticleList();		
			
			if(adapter == null) {
				adapter = new ArticleListAdapter(
						getActivity(),
						articles,
						false,
						category);
				listView.setAdapter(adapter);
			}

			// No cache: show the empty layout with its loading animation and fetch from the server
			// with no cursor.
			emptyLayout.setVisibility(View.VISIBLE);
			loadingAnimation.start();
			loadingShown = true;
			
			requestListWithTab("", isFiltered, isUp, "", "", "", ApiUrls.directions[2], true);
			
			// Records in the "isLoadList" preferences that a list request has been made.
			SharedPreferences sf = getActivity().getSharedPreferences("isLoadList",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sf
					.edit();
			editor.putBoolean("loadList", true);
			editor.commit();

		}
	}

	/**
	 * A pull-down sends the first article's id and times as the cursor with direction index 0. A
	 * bottom load first shows buffered articles and then asks from the last article. An empty list
	 * falls back to a request with no cursor and direction index 2.
	 */
	protected final void loadPage(final boolean fromTop) {
		if (fromTop) {
			if (articles != null && articles.getArticles() != null &&
					articles.getArticles().size() > 0) {
				// A filtered list refreshes from scratch with direction index 2 instead of using
				// the first article as a cursor.
				if(isFiltered) {
					requestListWithTab(keyword, filterFlag, isFiltered,
							"", "", "", ApiUrls.directions[2], fromTop);
				} else {
					requestListWithTab(keyword, filterFlag, isFiltered,
							((ArticleBean) articles.getArticles().get(0)).getId(), 
							((ArticleBean) articles.getArticles().get(0)).getUpdateTime(),
							((ArticleBean) articles.getArticles().get(0)).getInputTime(),
							ApiUrls.directions[0], fromTop);//下拉刷新
				}
				
			}
			 else {
				requestListWithTab(keyword, filterFlag, isFiltered,
						"", "", "", ApiUrls.directions[2], fromTop);
			}
		}	// from bottom
		else {
			// pendingList is set by showArticles, which onCreateView calls before any listener is
			// attached. With 5 articles shown and 3 buffered, the list grows to 8 and the request
			// uses article 8 as its cursor.
			if (pendingList.size() > 0) {
				articles.getArticles().addAll(pendingList);
				adapter.setData(articles);
				pendingList.clear();
				requestList("", filterFlag, isFiltered,
						((ArticleBean) articles.getArticles().get(
								articles.getArticles().size() - 1)).getId(),((ArticleBean) articles.getArticles().get(
										articles.getArticles().size() - 1)).getUpdateTime(),((ArticleBean) articles.getArticles().get(
												articles.getArticles().size() - 1)).getInputTime());
		
			}
			///////////上拉刷新
			else {
				
				
				// With nothing buffered, the cursor is the last article shown; a missing or empty
				// list is requested from scratch instead.
				if(articles != null && articles.getArticles() != null &&
						articles.getArticles().size() > 0) {
				requestList("", filterFlag, isFiltered,
						((ArticleBean) articles.getArticles().get(
								articles.getArticles().size() - 1)).getId(),((ArticleBean) articles.getArticles().get(
										articles.getArticles().size() - 1)).getUpdateTime(),((ArticleBean) articles.getArticles().get(
												articles.getArticles().size() - 1)).getInputTime());
				} else {
					requestListWithTab("", filterFlag, isFiltered,
							"", "", "", ApiUrls.directions[2], fromTop);
				}
			}
		}
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or missing data leaves the scroll target unchanged.
		if (requestCode == 5002) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					targetPosition = data.getIntExtra("position", 1) + 1;  //获取到item 比如第2篇文章 就是跳转到第3篇
					returnedFromDetail = true;
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		Bundle bundle = getArguments();
		// Both fields take the same "type" argument; getArguments must not return null, or this
		// throws NullPointerException.
		contentType = bundle.getString("type");
		category = bundle.getString("type");
		titleText = bundle.getString("titleResource");
		
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
		titleView = (TextView) rootView.findViewById(R.id.titleTV);
		
		loadingImage = (ImageView) rootView.findViewById(R.id.loading_icon);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.v3empRL);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		
		String[] tabArray = new String[] {
				getActivity().getResources().getString(R.string.tableft_text),
				getActivity().getResources().getString(R.string.tabright_text),
				getActivity().getResources().getString(R.string.tabmore_text)};
		
		LinearLayout tabLL = (LinearLayout) rootView.findViewById(R.id.v3tab_ll);
	
		
		// Removing the existing children first leaves the row holding exactly the tabs built
		// below.
		tabLL.removeAllViews();
		LinkedList<TextView> tabList = new LinkedList<TextView>();

		for(int n = 0; n < tabArray.length; n++) {
			TextView tab = new TextView(getActivity());
			styleTab(n, tab, tabArray);
			
			tab.setTextColor(Color.WHITE);
			tab.setGravity(Gravity.CENTER);
			tabLL.addView(tab);
			tabList.add(tab);
			// Every listener gets the same tabList and label array, plus its own index.
			tab.setOnClickListener(new TabSwitchClickListener(this, tabList, n, tabArray));
		}
		
		// Once every tab has its unselected style, tab 0 is marked as selected at start.
		tabList.get(0).setBackgroundResource(R.drawable.style_btn_left_click_bg);
		tabList.get(0).setText(tabArray[0]);

		randomHint = (TextView) rootView.findViewById(R.id.ntf_bar);
		randomHint.setVisibility(View.GONE);
		refreshImage = (ImageView) rootView.findViewById(R.id.ntf_icon);
		refreshAnimation = (AnimationDrawable) refreshImage.getBackground();
		refreshImage.setOnClickListener(new RefreshClickListener(this));
		
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.article_list_view);
		listView = pullListView.getRefreshableView();
		pullListView.setOnLastItemVisibleListener(this);
		pullListView.setOnRefreshListener(this);
		// Enabled first, then switched off again below Honeycomb (API 11).
		pullListView.setPullToRefreshEnabled(true);
		
		//低于SDK11版本时，禁用下拉刷新功能
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			pullListView.setPullToRefreshEnabled(false);
		}
	

		footerView = (TextView) LayoutInflater.from(MainActivity.instance).inflate(
				R.layout.loading_footer, null);
		listView.addFooterView(footerView);
		
		// The header's updated-time label starts at the current time, passed to AppUtils as a
		// millisecond string.
		String updateTime = AppUtils.formatTime(System.currentTimeMillis() + "");
		((PullToRefreshListView) pullListView).setUpdatedTime(updateTime);

		footerView.setOnClickListener(new MainListLoadMoreClickListener(this));
		
		pullListView.setScrollListener(new ScrollStateListener(this));
		final String fst = contentType;

		
		// Must run after listView, emptyLayout, loadingAnimation and pullListView are assigned
		// above, since showArticles uses them; it loads the default unfiltered list.
		showArticles(false, false);
		listView.setOnItemClickListener(new MainListItemClickListener(this));
		    
		
	
		pullListView.getHeaderLayout().setMHeaderText(Color.BLACK);
		
		//读取持久化字段中的字体大小信息
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
				More_Fragment.textSizePrefsName, Context.MODE_PRIVATE);
		// Text size defaults to 18 and automatic image loading to true when nothing is stored;
		// both go into static fields of More_Fragment.
		More_Fragment.textSize = sharedPreferences.getInt("Changtextsize", 18);
		
		//读取持久化字段中自动加载图片的信息
		More_Fragment.autoImageEnabled = sharedPreferences.getBoolean("auto_Img_state", true);
		
		if (floatButton == null) {
			floatButton = (TextView) rootView.findViewById(R.id.floatbutton);
		}
		// The scroll-to-top button starts hidden.
		floatButton.setVisibility(View.GONE);
		floatButton.setOnClickListener(new MainListScrollToTopClickListener(this));
        return rootView;
	}
	
	@Override
	public void onDestroy() {
		randomHint.setVisibility(View.GONE);
		refreshAnimation.stop();
		ShareSDK.stopSDK(getActivity());
		super.onDestroy();
		// System.exit ends the whole process once the screen is closed for good (not when it is
		// recreated), so nothing after super.onDestroy runs. The ShareSDK stop and the animation
		// stop must stay before it.
		if (getActivity().isFinishing()) {
			System.exit(0);
		}
	}

	@Override
	public void onLastItemVisible() {
		// GlobalApplication.isLoadingMore, which requestList sets, blocks further bottom loads
		// until it is cleared.
		if(!GlobalApplication.isLoadingMore) {
			loadPage(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadPage(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	
		if (GlobalApplication.dataManager != null) {
			GlobalApplication.currentData = GlobalApplication.dataManager.getData();
		}
		
		
		if (GlobalApplication.downloadedUrls.size() > 0) {
			List<String> moreNeededCache = GlobalApplication.downloadedUrls;
			for (String s : moreNeededCache) {
				// Only entries equal to "0", "1" or "2" are handled; the first such entry reloads
				// up to 20 cached articles under that key into the adapter.
				if (s.equalsIgnoreCase("0") || s.equalsIgnoreCase("1")
						|| s.equalsIgnoreCase("2")) {
					articles = null;
					articles = ArticleCacheHelper.getInstance(
							getActivity()).loadArticles(
							20,
							s);
					adapter.setData(articles);
					
					// The entry is removed inside the for-each loop, so the break right after it
					// is what avoids a ConcurrentModificationException on the next iteration; at
					// most one entry is handled per resume.
					moreNeededCache.remove(s); 

					break;
				}
			}
		}
		
		// Restores the row chosen in onActivityResult once, then clears the flag so later resumes
		// keep the current scroll position.
		if(returnedFromDetail) {
			listView.setSelection(targetPosition);
			returnedFromDetail = false;
		}
		StatService.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with removeCallbacks in onStop, so autoRefreshTask runs only if the fragment
		// stays started for 60 seconds.
		timerHandler.postDelayed(autoRefreshTask, 60000L);
	}

	@Override
	public void onStop() {
		super.onStop();
		timerHandler.removeCallbacks(autoRefreshTask);
	}

}

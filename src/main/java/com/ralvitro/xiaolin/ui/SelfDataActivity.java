/*
 * Lists the user's articles in one of three modes picked by the "fig" intent extra: favorites
 * (collectFlag), checked (checkedFlag) or published (publishFlag). onCreate sets up the views and
 * starts the request for the mode. The static handlers take the results: handleCollectIds turns
 * favorite ids into an article query, and handleArticles parses replies into articleList and the
 * adapter. In favorites mode, items can be selected and deleted through an edit mode whose state
 * lives in public static fields. openArticle passes the list on to ContentActivity.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.ArticleListAdapter;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.myview.PullRefresh.J_DropDownListView;
import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.util.ArticleParser;
import com.ralvitro.xiaolin.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户收藏夹和发布列表
 */
public class SelfDataActivity extends Activity {

	/**
	 * Chosen from the mode in onCreate and shown in the top bar.
	 */
	private String title;

	/** 设置Activity是否处于可编辑状态 */
	boolean isEditable = false;
	/** 列表 */
	J_DropDownListView listView = null;
	/**
	 * Created on the first handleArticles reply that has data and null until then, which is why
	 * onResume and the non-edit branch of handleBack check it.
	 */
	ArticleListAdapter adapter;
	/** 当前页默认0 */
	String currentPage = "0";
	/** 加载更多时的页码标志 */
	String firstPage = "1";
	/** 页面标志 */
	String mode = "";
	/** 加载中的提示页面 */
	ImageView loadingView;
	/** 加载中的动画 */
	AnimationDrawable loadingAnimation;
	/** 首次请求的页码 */
	String initialPage = "0";

	ArticleList articleList = null;//保存文章的集合
	/** 编辑操作按钮 */
	ImageView editIcon;
	/** 操作按钮 */
	public static TextView actionText;
	/** 是否处于编辑状态 */
	public static boolean editMode = false;
	/** 选中的项数 */
	public static int selectedCount = 0;
	/** 点击位置的偏移量 */
	public static int pendingCount = 0;
	/** 当前内容所在类别 */
	String contentType = GlobalApplication.categoryTypes[7];

	/**
	 * Set true in onCreate and never reset in this class.
	 */
	public static boolean created = false;
	/** The delete bar, which the list adapter slides in and out with edit mode. */
	public static View headerView;
	/** The bar's Y out of sight below the screen; in edit mode it rises by its height. */
	public static float headerStartY;
	/** The rows' check icons' X out of sight right of the row; in edit mode they move left by their width. */
	public static float iconStartX;
	/** Which way the slide goes: true into edit mode (icons and bar come in), false out of it. */
	public static boolean isMovingBack;
	/**
	 * Filled from the display in onCreate; in favorites mode, screenHeight is later replaced by
	 * the root view's height.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/**
	 * Set by finish() so that showEmptyDialog can skip dialogs once the activity is closing.
	 */
	private boolean finished = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getApplication());  
		rootView = inflater.inflate(R.layout.selfdataactivity, null); 
		setContentView(rootView);
		created = true;

		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		screenWidth  = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		Intent intent = this.getIntent();
		// The mode decides the title, editability, paging and which request runs below.
		mode = intent.getStringExtra("fig");

		LinearLayout loadingLL = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingLL.setVisibility(View.GONE);//先隐藏
		ImageView retryLL = (ImageView) findViewById(R.id.favorites_fail);
		retryLL.setVisibility(View.GONE);

		editIcon = (ImageView) findViewById(R.id.edit_data_icon);
		editIcon.setVisibility(View.VISIBLE);
		editIcon.setImageResource(R.drawable.edit2);
		// Tag "0" marks the edit icon as showing its normal image and "1" as showing the selection
		// image; updateEditIcon and handleBack switch between them.
		editIcon.setTag("0");
		editIcon.setVisibility(View.GONE);
		RelativeLayout topLL = (RelativeLayout) findViewById(R.id.top_layout);
		topLL.setVisibility(View.VISIBLE);
		ImageView backIcon = (ImageView) findViewById(R.id.top_back);
		TextView titleText = (TextView) findViewById(R.id.top_title);
		// Only favorites are editable and show the edit icon.
		if (mode.equals(GlobalApplication.collectFlag)) {
			isEditable = true;//可编辑收藏内容
			editIcon.setVisibility(View.VISIBLE);
			title = getResources().getString(R.string.text_favorites);
		} else if (mode.equals(GlobalApplication.checkedFlag)) {
			title = getResources().getString(R.string.text_checked);
		} else {//默认显示发布的内容
			title = getResources().getString(R.string.user_publish);
		}
		titleText.setText(title);

		backIcon.setOnClickListener(new SelfDataBackClickListener(this));

		editIcon.setOnClickListener(new SelfDataSelectAllClickListener(this));

		loadingView = (ImageView) findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation.start();

		GlobalApplication.lastScrollY = 0;
		GlobalApplication.actionButtonY = 0;

		// editMode and selectedCount are static, so they are reset here; otherwise values from an
		// earlier instance would carry over.
		editMode = false;
		selectedCount = 0;

		actionText = (TextView) findViewById(R.id.action_text);

		// Only favorites get the delete bar and its click handler.
		if (mode.equals(GlobalApplication.collectFlag)) {
			actionText.setVisibility(View.VISIBLE);
			actionText.setOnClickListener(new SelfDataDeleteClickListener(this));
		}

		extraText = (TextView) findViewById(R.id.top_title1);
		extraText.setVisibility(View.GONE);
		listView = (J_DropDownListView) findViewById(R.id.post_listview);
		// 下拉刷新回调
		listView.setRefreshListener(new RefreshListener(this));
		// 初始化显示刷新的头部
		listView.showHeader();
		// Only the published list pages, so only it gets pull refresh and load more.
		if (mode.equals(GlobalApplication.publishFlag)) {
			listView.setPullRefreshEnabled(true);// 设置上拉刷新
			listView.setLoadMoreEnabled(true);
		} else {
			listView.setPullRefreshEnabled(false);// 不需要上拉刷新
			listView.setLoadMoreEnabled(false);
		}
		// 底部 加载更多数据
		listView.setLoadMoreListener(new SelfDataLoadMoreClickListener(this));
		listView.setOnItemClickListener(new SelfDataItemClickListener(this));
		scrollTopView = (TextView) findViewById(R.id.list_scroll_top);
		scrollTopView.setVisibility(View.GONE);
		scrollTopView.setOnClickListener(new SelfDataScrollToTopClickListener(this));
		//滚动监听
		listView.setOnScrollListener(new ScrollVisibilityListener(this));

		//版本小于3.0时隐藏操作按钮
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// View.setY exists only from API 11, so older devices hide the bar and icon instead of
			// sliding them.
			actionText.setVisibility(View.GONE);
			editIcon.setVisibility(View.GONE);
		} else {
			// The bar starts at screenHeight, just below the visible area; the start positions
			// recorded here are what the adapter slides from.
			GlobalApplication.actionButtonY = screenHeight;
			actionText.setY(screenHeight);
			headerView = actionText;
			headerStartY = screenHeight;
			iconStartX = screenWidth;
		}

		articleList = new ArticleList();

		if (mode.equals(GlobalApplication.collectFlag)) {
			// Favorites are fetched as an id list first. Checked mode builds its query from the
			// ids already in AppConstants.userCollectIdsList and shows the empty dialog at once if
			// there are none. Published mode requests initialPage.
			AppConstants.userCollectIds(this, loadingView, loadingAnimation, GlobalApplication.userInfo.getUserId(), "1", new SelfDataCollectIdsListener(this));
		} else if (mode.equals(GlobalApplication.checkedFlag)) {
			if (AppConstants.userCollectIdsList.size() <= 0) {
				loadingAnimation.stop();
				loadingView.setVisibility(View.GONE);
				showEmptyDialog();
			} else {
				// 根据本地的内容数据解析
				loadArticles(AppConstants.getAllCollectJson(AppConstants.userCollectIdsList));
			}
		} else if (mode.equals(GlobalApplication.publishFlag)) {
			AppConstants.getUserPublish(this, "", initialPage, GlobalApplication.userInfo.getUserId(), new SelfDataPublishListener(this));
		}
	}

	/**
	 * 删除选中的文章
	 */
	static void deleteSelected(SelfDataActivity activity) {
		// The loaded flag marks selection here. Selected articles go into ids as "<id>-0," and the
		// rest into remaining; for example, selected 12 and 15 give "12-0,15-0,".
		String ids = "";
		ArticleList remaining = new ArticleList();
		remaining.setArticles(new ArrayList());
		for (int i = 0; i < activity.articleList.getArticles().size(); i++) {
			if (!((ArticleBean) activity.articleList.getArticles().get(i)).isLoaded()) {
				remaining.getArticles().add((ArticleBean) activity.articleList.getArticles().get(i));
			} else {
				ids = ids + ((ArticleBean) activity.articleList.getArticles().get(i)).getId() + "-0,";
			}
		}
		// The list is only swapped, and the bar label reset, when something was selected.
		if (selectedCount > 0) {
			activity.articleList = remaining;
			activity.adapter.setData(activity.articleList);
			selectedCount = 0;
			actionText.setText(activity.getResources().getString(R.string.text_select));
		}
		// An emptied list leaves through handleBack: that exits edit mode if it is on, and
		// otherwise finishes the activity.
		if (activity.articleList.getArticles().size() <= 0) {
			activity.handleBack();
		}
		// The delete request is sent with whatever ids were collected, and DeleteResultListener
		// gets the reply.
		AppConstants.userDelete(activity, ids, "1", new DeleteResultListener(activity));
	}

	/**
	 * 打开点击的文章
	 */
	static void openArticle(SelfDataActivity activity, int position) {
		// In published mode, the click position is shifted by pendingCount before it indexes
		// articleList.
		if (activity.mode.equals(GlobalApplication.publishFlag)) {
			position -= pendingCount;
		}
		// In published mode, articles with status "1" cannot be opened; a toast says they are
		// under review.
		if (activity.mode.equals(GlobalApplication.publishFlag)
				&& ((ArticleBean) activity.articleList.getArticles().get(position)).getStatus().equals("1")) {
			Toast.makeText(activity.getApplication(), "审核中...请稍候", Toast.LENGTH_LONG).show();
		} else {
			Bundle bundle = new Bundle();
			int index;
			// In published mode, ContentActivity gets only the articles whose status is not "1",
			// so the clicked article's index is looked up again in that list. For example,
			// statuses 0,1,0 and position 2 give a two-item list and index 1. If no match is
			// found, the raw position is used.
			if (activity.mode.equals(GlobalApplication.publishFlag)) {
				// 只保留已审核的文章
				List list = new ArrayList();
				for (int i = 0; i < activity.articleList.getArticles().size(); i++) {
					if (!((ArticleBean) activity.articleList.getArticles().get(i)).getStatus().equals("1")) {
						list.add((ArticleBean) activity.articleList.getArticles().get(i));
					}
				}
				for (index = 0; index < list.size(); index++) {
					if (((ArticleBean) activity.articleList.getArticles().get(position)).getId()
							.equals(((ArticleBean) list.get(index)).getId())) {
						break;
					}
				}
				if (index >= list.size()) {
					index = position;
				}
				bundle.putParcelableArrayList("listBean", (ArrayList) list);
			} else {
				bundle.putParcelableArrayList("listBean", (ArrayList) activity.articleList.getArticles());
				index = position;
			}
			bundle.putInt("position", index);
			bundle.putString("type", activity.contentType);
			bundle.putBoolean("pushType", false);
			Intent intent = new Intent(activity, ContentActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	}

	/**
	 * 处理请求返回的文章数据
	 */
	static void handleArticles(SelfDataActivity activity, JSONArray array) {
		// A reply whose JSON text is at most six characters, such as "[]", counts as no data. The
		// spinner stops, and the empty dialog shows only if nothing is listed yet.
		if (array.toString().length() <= 6) {
			if (activity.loadingView.getVisibility() != View.GONE) {
				activity.loadingAnimation.stop();
				activity.loadingView.setVisibility(View.GONE);
			}
			if (activity.articleList == null || activity.articleList.getArticles() == null
					|| activity.articleList.getArticles().size() <= 0) {
				activity.showEmptyDialog();
			}
		} else {
			ArticleList result;
			// Published replies go through parseCheckedArticles and make the list editable; other
			// modes use parseArticles.
			if (activity.mode.equals(GlobalApplication.publishFlag)) {
				result = ArticleParser.parseCheckedArticles(array, activity.contentType);
				activity.isEditable = true;
			} else {
				result = ArticleParser.parseArticles(array, activity.contentType);
			}
			// In published mode, a reply while currentPage equals firstPage is appended to the
			// existing list; every other reply replaces it.
			if (activity.mode.equals(GlobalApplication.publishFlag) && activity.currentPage.equals(activity.firstPage)) {
				activity.articleList.getArticles().addAll(result.getArticles());
			} else {
				activity.articleList = result;
			}
			if (activity.adapter == null) {
				activity.adapter = new ArticleListAdapter(activity, activity.articleList, activity.isEditable, "");
				activity.listView.setAdapter(activity.adapter);
			}
			// Only checked mode gets ItemRemoveListener on the adapter.
			if (activity.mode.equals(GlobalApplication.checkedFlag)) {
				activity.adapter.setListener(new ItemRemoveListener(activity));
			}
			activity.adapter.setData(activity.articleList);
			activity.loadingAnimation.stop();
			activity.loadingView.setVisibility(View.GONE);
			if (activity.mode.equals(GlobalApplication.publishFlag)) {
				// Ends any running pull-refresh or load-more before the paging state is set.
				activity.resetListState();
				// On the initial page, no articles shows the empty dialog, fewer than 10 turns
				// paging off, and 10 or more selects row 1.
				if (activity.currentPage.equals(activity.initialPage)) {
					if (activity.articleList.getArticles().size() <= 0) {
						activity.showEmptyDialog();
					} else if (activity.articleList.getArticles().size() < 10) {
						activity.listView.setPullRefreshEnabled(false);
						activity.listView.setLoadMoreEnabled(false);
					} else {
						activity.listView.setSelection(1);
					}
				}
			}
			if (activity.mode.equals(GlobalApplication.collectFlag)) {
				// In favorites mode, the measured root view's height replaces screenHeight and
				// also becomes actionButtonY.
				activity.rootView.measure(0, 0);
				GlobalApplication.actionButtonY = screenHeight = activity.rootView.getHeight();
			}
		}
	}

	/**
	 * 根据请求内容解析得到文章集合
	 */
	final void loadArticles(String jsonStr) {
		//返回文章信息集合
		ApiClient.loadArticles(this, jsonStr, new SelfDataArticlesHandler(this));
	}

	/**
	 * 根据收藏的id列表加载文章
	 */
	static void handleCollectIds(SelfDataActivity activity, JSONArray array) {
		// A null array is ignored. Elements that fail to read are logged and skipped, and the
		// rest, cast to String, become the query passed to loadArticles.
		if (array != null) {
			List ids = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				try {
					ids.add((String) array.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			activity.loadArticles(AppConstants.getAllCollectJson(ids));
		}
	}

	/**
	 * 清空选择的个数
	 */
	final void clearSelection() {
		// Clears every article's loaded flag, which this class uses as the selected mark, then
		// resets the count and the bar label.
		for (int i = 0; i < articleList.getArticles().size(); i++) {
			((ArticleBean) articleList.getArticles().get(i)).setLoaded(false);
		}
		selectedCount = 0;
		actionText.setText(getResources().getString(R.string.text_select));
	}

	/**
	 * 进入编辑状态时切换编辑按钮图标
	 */
	static void updateEditIcon(SelfDataActivity activity) {
		// isMovingBack follows editMode, setting the direction of the adapter's slide. The icon
		// changes only when entering edit mode while the tag is "0".
		isMovingBack = editMode;
		if (editMode && activity.editIcon.getTag().equals("0")) {
			activity.editIcon.setImageResource(R.drawable.user_choose);
			activity.editIcon.setTag("1");
		}
	}

	public final void updateTitle() {
		// Shows selectedCount in the bar through the action_count format string.
		actionText.setText(getResources().getString(R.string.action_count, selectedCount));
	}

	/**
	 * 拦截back事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return false;
	}

	// 处理“back”事件
	public final void handleBack() {
		// Back in edit mode only leaves edit mode: the flags and selection are cleared, the icon
		// and its tag go back to normal, and the adapter slides back.
		if (editMode) {
			editMode = false;
			isMovingBack = false;
			clearSelection();
			editIcon.setImageResource(R.drawable.edit2);
			editIcon.setTag("0");//非编辑状态
			adapter.startScroll();
		} else {
			// Outside edit mode, the adapter's animation stops and the static actionText is
			// released so it holds no view of this activity. Then the activity finishes.
			if (adapter != null) {
				adapter.stopScroll();
			}

			actionText = null;
			finish();
		}
	}

	public final void resetListState() {
		listView.refreshComplete();
		listView.loadMoreComplete();
	}

	public final void showEmptyDialog() {
		// Results can arrive after finish(); the flag keeps a dialog from opening then.
		if (!finished) {
			ResultDialog resultDialog = new ResultDialog(this, mode);
			resultDialog.setCancelable(false);
			resultDialog.show();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish() so that showEmptyDialog sees the activity as closing.
		finished = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		// Redraws the rows when the screen comes back, so they reflect the current articleList and
		// the static flags.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the static view reference so it does not outlive this activity.
		actionText = null;
		super.onDestroy();
	}

	/**
	 * Root of the inflated layout, kept for the measure in handleArticles.
	 */
	View rootView;
	TextView scrollTopView;
	private TextView extraText;
}

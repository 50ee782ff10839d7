/*
 * Shows one of several article lists, chosen by the intent's "fig" extra: the user's own items
 * with multi-select delete, collected items with per-item removal, or published items with paging
 * and review/offline sub-lists. onCreate wires the views and listener objects, then starts a load
 * through AppConstants or ApiClient. The callbacks pass the reply's JSONArray to onArticlesLoaded,
 * which parses it, replaces or extends allArticles and hands it to one ArticleListAdapter. Edit
 * mode and the selection count live in static fields; exitEditOrFinish and resetSelection clear
 * them, and finish sets a flag that stops later result dialogs.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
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
import com.ralvitro.xiaolin.util.PublishCountStore;
import com.ralvitro.xiaolin.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *定义一个展示笑话列表的Activity, 可以显示投稿列表, 发布列表, 收藏列表
 */
public class MyJokeListActivity extends Activity{
	/**
	 * These static fields hold one value shared by every instance. onCreate resets editMode and
	 * selectedCount, and selectCountView is set to null on destroy and on finish.
	 */
	public static TextView selectCountView;
	public static boolean editMode = false;
	public static int selectedCount = 0;
	public static int publishOffset = 0;
	/**
	 * Set to true in onCreate and never reset in this class.
	 */
	public static boolean created = false;ArticleListAdapter adapter;
	TextView moreView;
	AnimationDrawable loadingAnim;
	ImageView tabImageOne, tabImageTwo, loadingView,editButton;
	TextView tabOne, tabTwo,tabThree;
	
	LinearLayout listContainer;
	RelativeLayout bottomLayout;
	private TextView linkText, tipView;
	/*文章分类*/
	String category = GlobalApplication.categoryTypes[7];
	
	/**
	 * Read from the "fig" extra and compared with sourceMine, sourceCollect and sourcePublish; any
	 * other value gets the contributed title and starts no load.
	 */
	public String sourceMode = "";private String title;
	/**
	 * Passed to the adapter only when it is first built, so a later change does not reach an
	 * existing adapter.
	 */
	boolean publishFlag = false;
    
	J_DropDownListView listView = null;
	/**
	 * onArticlesLoaded appends a page only when pageKey equals nextPageKey, and runs the
	 * first-page checks only when pageKey equals initialPageKey.
	 */
	String pageKey = "0", nextPageKey = "1", initialPageKey = "0";
	/**
	 * Picks the list that openArticle reads: 1 for allArticles, 2 for reviewArticles, 3 for
	 * offlineArticles.
	 */
	int selectedTab = 1;
	/**
	 * Left without a backing list until the first load, which is why onArticlesLoaded checks
	 * getArticles() for null.
	 */
	ArticleList allArticles = null;
	ArticleList reviewArticles = null;
	ArticleList offlineArticles = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jokes_list);
		created = true;
		GlobalApplication.screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();  
		GlobalApplication.screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();  
		sourceMode = getIntent().getStringExtra("fig");
		
		
		/*显示头部视图*/
        LinearLayout headLayout = (LinearLayout) findViewById(R.id.layout_head);
        headLayout.setVisibility(View.GONE);
        ImageView headIcon = (ImageView) findViewById(R.id.icon_title);
        headIcon.setVisibility(View.GONE);
        editButton = (ImageView) findViewById(R.id.title_right);
        editButton.setVisibility(View.VISIBLE);
        editButton.setImageResource(R.drawable.ic_edit);
        // The tag records the icon: "0" for the edit icon, "1" for the cancel icon. showCancelIcon
        // and exitEditOrFinish read and switch it.
        editButton.setTag("0");
        editButton.setVisibility(View.GONE);
        RelativeLayout headContainer = (RelativeLayout)findViewById(R.id.layout_head_container);
        headContainer.setVisibility(View.VISIBLE);
        ImageView backButton = (ImageView) findViewById(R.id.icon_back);
        TextView headTitle = (TextView)this.findViewById(R.id.title_text);
        // Only sourceMine shows the edit button and sets publishFlag here; sourcePublish sets
        // publishFlag later, once its data arrives.
        if(sourceMode.equals(GlobalApplication.sourceMine)) {
        	/*需要显示编辑按钮*/
        	publishFlag = true;
        	editButton.setVisibility(View.VISIBLE);
	        title = getResources().getString(R.string.text_my_publish);
        } else if(sourceMode.equals(GlobalApplication.sourceCollect)) {
	        title = getResources().getString(R.string.text_my_collect);
        } else {
	        title = getResources().getString(R.string.text_my_contributed);
        }
        headTitle.setText(title);
        
        backButton.setOnClickListener(new MyJokeListBackClickListener(this));
        editButton.setOnClickListener(new MyJokeListSelectAllClickListener(this));
        
        
        /*定义数据加载动画资源*/
    	loadingView = (ImageView)this.findViewById(R.id.loading_circle);
    	loadingView.setVisibility(View.VISIBLE);
    	// The view's background must be an AnimationDrawable, or this cast throws
    	// ClassCastException.
    	loadingAnim = (AnimationDrawable) loadingView.getBackground();
		loadingView.setVisibility(View.VISIBLE);
		loadingAnim.start();
        listContainer = (LinearLayout) findViewById(R.id.joke_list_container);
        /*设置初始位置*/
		GlobalApplication.lastScrollY = 0;
		GlobalApplication.actionButtonY = 0;
		editMode = false;
		selectedCount = 0;
		/*定位配置控件区域*/
		selectCountView = (TextView)this.findViewById(R.id.selected_count);
		// The delete action on the count view is only wired up for sourceMine, the only mode with
		// an edit button.
		if(sourceMode.equals(GlobalApplication.sourceMine)) {
			selectCountView.setVisibility(View.VISIBLE);
			selectCountView.setOnClickListener(new MyJokeListDeleteClickListener(this));
		} else {
			selectCountView.setVisibility(View.GONE);
		}
		tipView = (TextView)this.findViewById(R.id.upgrate_more_tv);
		tipView.setVisibility(View.GONE);
		listView = (J_DropDownListView)findViewById(R.id.downlist);
	    /*动态设置列表的事件监听器*/
		listView.setOnDropDownListener(new PullRefreshListener(this));
	    /*显示列表动画*/
	    listView.showLoadingHeader();
		// Only the paged publish list loads more on reaching the bottom; onArticlesLoaded turns
		// this off again when the first page holds fewer than 100 items.
		if(sourceMode.equals(GlobalApplication.sourcePublish)) {
		    listView.setOnBottomStyle(true);
	    	listView.setAutoLoadOnBottom(true);
		} else {
		    listView.setOnBottomStyle(false);
	    	listView.setAutoLoadOnBottom(false);
		}
	    listView.setOnBottomListener(new MyJokeListLoadMoreClickListener(this));
	    listView.setOnItemClickListener(new MyJokeListItemClickListener(this));
	    /*向上移动到头部的View视图*/
	    moreView = (TextView)this.findViewById(R.id.more_button);
	    moreView.setVisibility(View.GONE);
	    moreView.setOnClickListener(new MyJokeListScrollToTopClickListener(this));
        listView.setOnScrollListener(new JokeListScrollListener(this));
        /*初始化selectCountView位置在底部*/
    	GlobalApplication.actionButtonY = GlobalApplication.screenHeight;
    	selectCountView.setY(GlobalApplication.actionButtonY);
	    
        /*获取初始化分类链接*/
        tabImageOne = (ImageView)this.findViewById(R.id.tab_image_one);
	   	tabImageTwo = (ImageView)this.findViewById(R.id.tab_image_two);
	   	tabOne = (TextView)this.findViewById(R.id.tab_one);
	   	tabOne.setOnClickListener(new TabClickListener(this));
	    tabTwo = (TextView)this.findViewById(R.id.tab_two);
	    tabTwo.setOnClickListener(new TabClickListener(this));
	    tabThree = (TextView)this.findViewById(R.id.tab_three);
	    tabThree.setOnClickListener(new TabClickListener(this));
	    
        /*下边贡献样式的actionBar*/
	    ContributeSpan span = new ContributeSpan(this);
	    bottomLayout = (RelativeLayout)findViewById(R.id.layout_bottom);
        linkText = (TextView) findViewById(R.id.link_contre);
        // Both spans cover characters 0 to 4, so the link text must be at least four characters
        // long or setSpan throws.
        SpannableString spanString = new SpannableString(linkText.getText());
        spanString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_bg_on)),	
        		0, 4,	
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        linkText.setText(spanString);
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        /*待审核和已下线的文章列表*/
        List<ArticleBean> articles = new ArrayList<ArticleBean>();
        List<ArticleBean> articles1 = new ArrayList<ArticleBean>();
    	allArticles = new ArticleList();
    	reviewArticles = new ArticleList();
    	reviewArticles.setArticles(articles);
    	offlineArticles = new ArticleList();
    	offlineArticles.setArticles(articles1);
        // Each branch starts its own request, and the reply ends in onArticlesLoaded. The collect
        // branch skips the network when no collected ids are cached and shows the empty-result
        // dialog straight away.
        if(sourceMode.equals(GlobalApplication.sourceMine)) {
        	AppConstants.userCollectIds(MyJokeListActivity.this,
        			loadingView,loadingAnim,GlobalApplication.userInfo.getUserId(), "1", new JokeListLoadCallback(this) );
        } else if(sourceMode.equals(GlobalApplication.sourceCollect)) {
        	/*从收藏里面过来*/
        	if(AppConstants.userCollectIdsList.size() <= 0) {
        		loadingAnim.stop();
        		loadingView.setVisibility(View.GONE);
        		showProgressDialog(sourceMode, 0);
        	} else {
        		showMessageDialog(AppConstants.getAllCollectJson(AppConstants.userCollectIdsList));
        	}
        } else if(sourceMode.equals(GlobalApplication.sourcePublish)){
     	   AppConstants.getUserPublish(this, "", initialPageKey, GlobalApplication.userInfo.getUserId(),
     			   new JokeListAppendCallback(this));
        }
	}
	
	/**
	 * No dialog is shown here: msg is passed as the request to ApiClient.loadArticles, and
	 * JokeListLoadHandler handles the reply.
	 */
	final void showMessageDialog(String msg) {
		ApiClient.loadArticles(this, msg,new JokeListLoadHandler(this));
	}
	
	/*在屏幕中间显示数据加载的结果状态*/
	private boolean finished = false;
	/**
	 * Shows a ResultDialog that cannot be cancelled, with the mode and a count, unless finish()
	 * has already run. This keeps late callbacks from opening a dialog on a closing screen.
	 */
	public final void showProgressDialog(String sourceMode, int count) {   
		if(!finished) {  
		   ResultDialog resultDialog = new ResultDialog(this, sourceMode, count);
		   resultDialog.setCancelable(false);
		   resultDialog.show();
		}
	}
	
	/*处理服务端返回的文章列表, 长度不超过6的结果视为空列表*/
	final void onArticlesLoaded(JSONArray array) {
		int i = 0;
		// A reply whose text is at most six characters, such as "[]" with two, counts as empty.
		// The empty-result dialog appears only if nothing is listed yet, so an empty later page
		// does not trigger it.
		if(array.toString().length() <= 6) {
			if(loadingView.getVisibility() != View.GONE) {
				loadingAnim.stop();
				loadingView.setVisibility(View.GONE);
			}
			if(allArticles == null || allArticles.getArticles() == null || allArticles.getArticles().size() <= 0) {
				showProgressDialog(sourceMode, 0);
			}
		} else {
			ArticleList parsed;
			// Publish mode parses with parseCheckedArticles and switches publishFlag on; the other
			// modes use parseArticles with the same category.
			if(sourceMode.equals(GlobalApplication.sourcePublish)) {
				parsed = ArticleParser.parseCheckedArticles(array, category);
				publishFlag = true;
			} else {
				parsed = ArticleParser.parseArticles(array, category);
			}
			// A publish page is appended only when pageKey equals nextPageKey; every other reply
			// replaces allArticles with the parsed list.
			if(sourceMode.equals(GlobalApplication.sourcePublish) && pageKey.equals(nextPageKey)) {
				allArticles.getArticles().addAll(parsed.getArticles());
			} else {
				allArticles = parsed;
			}
			// The adapter is created once and afterwards only receives setData, so its publishFlag
			// is fixed at the first successful load.
			if(adapter == null) {
				listContainer.setVisibility(View.VISIBLE);
				adapter = new ArticleListAdapter(this, allArticles, publishFlag, "");
				listView.setAdapter(adapter);
			}
			// In collect mode the item remover is attached again on every load.
			if(sourceMode.equals(GlobalApplication.sourceCollect)) {
				adapter.setListener(new JokeItemRemover(this));
			}
			adapter.setData(allArticles);
			loadingAnim.stop();
			loadingView.setVisibility(View.GONE);
			if(sourceMode.equals(GlobalApplication.sourcePublish)) {
				finishListLoading();
				if(pageKey.equals(initialPageKey)) {
					if(allArticles.getArticles().size() <= 0) {
						showProgressDialog(sourceMode, 0);
					} else {
						/*与上次保存的数量比较, 提示减少的条数*/
						int lastCount = PublishCountStore.getCount(this);
						if(lastCount > 0) {
							int removed = lastCount - allArticles.getArticles().size();
							if(removed > 0) {
								showProgressDialog(GlobalApplication.exitAnonymousSource, removed);
							}
						}
						PublishCountStore.saveCount(this, allArticles.getArticles().size());
					}
					// Fewer than 100 items on the first page means there is nothing more to page
					// in, so bottom loading is switched off.
					if(allArticles.getArticles().size() < 100) {
						listView.setOnBottomStyle(false);
						listView.setAutoLoadOnBottom(false);
					} else {
						listView.setSelection(1);
					}
				}
				// The sub-lists are rebuilt from scratch on each publish load. Status "1" goes to
				// review, "99" goes to offline, and any other status appears only in allArticles.
				if(allArticles.getArticles().size() > 0) {
					reviewArticles.getArticles().clear();
					offlineArticles.getArticles().clear();
					for(; i < allArticles.getArticles().size(); i++) {
						ArticleBean bean = (ArticleBean) allArticles.getArticles().get(i);
						String status = bean.getStatus();
						if(status.equals("1")) {
							reviewArticles.getArticles().add(bean);
						} else if(status.equals("99")) {
							offlineArticles.getArticles().add(bean);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only tabs 2 and 3 change the images; any other value leaves them as they are.
	 */
	final void updateTabImages(int tab) {
		if(tab == 2) {
			tabImageOne.setImageResource(R.drawable.tab_review_left);
			tabImageTwo.setImageResource(R.drawable.tab_review_right);
		} else if(tab == 3) {
			tabImageOne.setImageResource(R.drawable.tab_offline_left);
			tabImageTwo.setImageResource(R.drawable.tab_offline_right);
		}
	}
	
	final void loadCollectedArticles(JSONArray array) {
		// A null array is ignored, so no request is made.
		if(array != null) {
			List<String> ids = new ArrayList<String>();
			for(int i = 0; i < array.length(); i++) {
				try {
					// An element that throws JSONException is skipped after its stack trace is
					// printed, and the remaining ids are still sent.
					ids.add((String) array.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			showMessageDialog(AppConstants.getAllCollectJson(ids));
		}
	}
	
	final void openArticle(int position) {
		// In publish mode the list position is shifted down by the static publishOffset before it
		// is used as an index.
		if(sourceMode.equals(GlobalApplication.sourcePublish)) {
			position -= publishOffset;
		}
		ArticleList current = new ArticleList();
		current.setArticles(new ArrayList());
		// A selectedTab other than 1, 2 or 3 leaves current as the new empty list, so
		// get(position) would go out of range.
		if(selectedTab == 1) {
			current = allArticles;
		} else if(selectedTab == 2) {
			current = reviewArticles;
		} else if(selectedTab == 3) {
			current = offlineArticles;
		}
		// A published item still under review (status "1") only shows a toast and does not open.
		if(sourceMode.equals(GlobalApplication.sourcePublish)
				&& ((ArticleBean) current.getArticles().get(position)).getStatus().equals("1")) {
			Toast.makeText(getApplication(), "\u5ba1\u6838\u4e2d...\u8bf7\u7a0d\u5019", Toast.LENGTH_LONG).show();
		} else {
			Bundle bundle = new Bundle();
			int index;
			// Only items whose status is not "1" are passed on, so the clicked item's index is
			// found again by id. For example, with statuses [1, 2, 2] and position 2, passed holds
			// two items and the match gives index 1.
			if(sourceMode.equals(GlobalApplication.sourcePublish)) {
				/*只传递已通过审核的文章*/
				ArrayList<ArticleBean> passed = new ArrayList<ArticleBean>();
				for(int i = 0; i < current.getArticles().size(); i++) {
					if(!((ArticleBean) current.getArticles().get(i)).getStatus().equals("1")) {
						passed.add((ArticleBean) current.getArticles().get(i));
					}
				}
				/*在已审核列表中找到点击的文章, 找不到时沿用原位置*/
				index = position;
				for(int i = 0; i < passed.size(); i++) {
					if(((ArticleBean) current.getArticles().get(position)).getId().equals(passed.get(i).getId())) {
						index = i;
						break;
					}
				}
				bundle.putParcelableArrayList("listBean", passed);
			} else {
				bundle.putParcelableArrayList("listBean", (ArrayList) current.getArticles());
				index = position;
			}
			bundle.putInt("position", index);
			bundle.putString("type", category);
			bundle.putBoolean("pushType", false);
			Intent intent = new Intent(this, ContentActivity.class);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	/*删除已选中的文章, 提交格式为"id-0,"*/
	final void deleteSelectedArticles() {
		String ids = "";
		ArticleList remaining = new ArticleList();
		remaining.setArticles(new ArrayList());
		// An article's loaded flag marks it as selected here. Selected ids are joined as "id-0,",
		// so ids 12 and 15 give "12-0,15-0,". Unselected items go into remaining.
		for(int i = 0; i < allArticles.getArticles().size(); i++) {
			if(!((ArticleBean) allArticles.getArticles().get(i)).isLoaded()) {
				remaining.getArticles().add((ArticleBean) allArticles.getArticles().get(i));
			} else {
				ids = ids + ((ArticleBean) allArticles.getArticles().get(i)).getId() + "-0,";
			}
		}
		// The local list and the counter change only when selectedCount is positive; the delete
		// request below is sent either way.
		if(selectedCount > 0) {
			allArticles = remaining;
			adapter.setData(allArticles);
			selectedCount = 0;
			selectCountView.setText(getResources().getString(R.string.text_select_all));
		}
		// When nothing is left, exitEditOrFinish runs: it leaves edit mode if active, and
		// otherwise finishes the activity before the request is sent.
		if(allArticles.getArticles().size() <= 0) {
			exitEditOrFinish();
		}
		AppConstants.userDelete(this, ids, "1", new DeleteResultCallback(this));
	}
	
	final void showCancelIcon() {
		// Switches to the cancel icon only in edit mode and only while the edit icon (tag "0") is
		// showing, so repeated calls change nothing.
		if(editMode && editButton.getTag().equals("0")) {
			editButton.setImageResource(R.drawable.ic_cancel);
			editButton.setTag("1");
		}
	}
	
	
   @Override
	protected void onDestroy() {
	   // Clearing the static reference keeps the destroyed activity's view from being held by the
	   // class.
	   selectCountView = null;
	    super.onDestroy();
	}
	
	/*显示已选择的数量*/
	public final void updateSelectedCount() {
		selectCountView.setText(getResources().getString(R.string.text_selected_tip, selectedCount));
	}


	public final void exitEditOrFinish() {
		/*编辑模式下点击"取消", 就退出编辑模式*/
		if(editMode) {
			// Leaving edit mode clears every selection flag and restores the edit icon and its "0"
			// tag.
			editMode = false;
			resetSelection();
			editButton.setImageResource(R.drawable.ic_edit);
			editButton.setTag("0");
			adapter.startScroll();
		} else {
			// The adapter may still be null if no data ever loaded, hence the check before
			// stopScroll.
			if(adapter != null) {
				adapter.stopScroll();
			}
			selectCountView  = null;
			finish();
		}
	}
	
	final void resetSelection() {
		// Clears the loaded flag that deleteSelectedArticles reads as the selection, then shows
		// the select-all text again.
		for(int i = 0; i < allArticles.getArticles().size(); i++) {
			((ArticleBean) allArticles.getArticles().get(i)).setLoaded(false);
		}
		selectedCount = 0;
		selectCountView.setText(getResources().getString(R.string.text_select_all));
	}
	
	public final void finishListLoading() {
		// Ends both the pull-down and the bottom loading states, whichever one started the
		// request.
		listView.onDropDownComplete();
		listView.onBottomComplete();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to exitEditOrFinish, so in edit mode it only leaves edit mode. Every key
		// returns false, and super.onKeyDown is not called.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			exitEditOrFinish();
		}
	    return false;
	}
	
	public  void finish(){
		// Setting finished after super.finish stops showProgressDialog from opening further
		// dialogs.
		super.finish();
		finished = true;
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
    @Override
    protected void onResume() {
		// On return, the list is redrawn from the adapter's current data before StatService
		// records the resume.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
    	StatService.onResume(this);
    }
}

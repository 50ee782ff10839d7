/*
 * Shows an article's detail header and its comments in one ListView. load or loadWithJson stores
 * the article and calls loadData. loadData records the screen size, starts the loading animation,
 * and then either builds the header data from the given JSON at once or asks ApiClient for the
 * detail with a MainLoadHandler. loadComments binds a new ContentFragmentHeadView, adds it as the
 * list header above a placeholder row, and requests the comments through MainDataHandler. The
 * context must be a ContentActivity, since loadData casts it.
 */
package com.ralvitro.xiaolin.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.MapListAdapter;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.net.NewsJsonParser;
import com.ralvitro.xiaolin.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragmentView extends LinearLayout {

	private ArticleBean article;

	Context context;
	// 加载动画
	AnimationDrawable loadingAnim;
	ImageView loadingView;
	// 列表
	private ListView listView;
	List commentList;
	// 数据和适配器
	MapListAdapter adapter;
	private ContentFragmentHeadView headView;

	/**
	 * Header data for bindData; it is replaced by the parsed bundle on the JSON path, then given
	 * isGif, zanOrCai and mId in loadComments.
	 */
	Bundle extras = new Bundle();
	private JSONArray jsonComments;

	public MainFragmentView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.content_fragment, this);
		findViews();
	}

	public MainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.content_fragment, this);
		findViews();
	}

	void loadComments(String newsId) {
		headView = new ContentFragmentHeadView(context);
		// isGif is taken from the article's category only on the JSON path.
		if (jsonComments != null && jsonComments.length() > 0 && article.getDisplayMode().equals("1")) {
			extras.putString("isGif", article.getCategory());
		}

		// The list stores 1 for "looked up, not agreed"; the header reads 1 as "disagreed", so only
		// an agree (2) is handed on.
		extras.putInt("zanOrCai", article.getZanOrCai() == 2 ? 2 : 0);
		// The article's id overwrites any mId from the parsed bundle.
		extras.putString("mId", article.getId());
		// 填充头部
		headView.bindData(extras);
		commentList = new ArrayList();
		// 添加初始“沙发...”
		Map<String, String> map = new HashMap<String, String>();
		map.put("userComments", "沙发...");
		map.put("users", "");
		commentList.add(map);
		adapter = new MapListAdapter(context, commentList);
		// The header is added before setAdapter, because on older Android versions calling
		// addHeaderView after setAdapter throws.
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		// 获取服务器的评论数据
		ApiClient.fetchComments(context, newsId, new MainDataHandler(this));
	}

	private void findViews() {
		listView = (ListView) findViewById(R.id.newsListView);
	}

	// 绑定详情数据
	private void loadData() {
		// Compute screen width and height.
		GlobalApplication.screenHeight = ((ContentActivity) context).getWindow().getWindowManager().getDefaultDisplay().getHeight();
		GlobalApplication.screenWidth = ((ContentActivity) context).getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// Get loading animation view.
		loadingView = (ImageView) findViewById(R.id.loading03);
		loadingView.setVisibility(View.VISIBLE);
		loadingAnim = (AnimationDrawable) loadingView.getBackground();
		loadingAnim.start();

		((ContentActivity) context).getType();
		int position = ((ContentActivity) context).getPosition();
		String newsId = article.getId();

		// Json数据直接加载
		if (jsonComments != null && jsonComments.length() > 0 && article.getDisplayMode().equals("1")) {
			extras = NewsJsonParser.buildNewsBundle(context, jsonComments, position);
			loadingAnim.stop();
			loadingView.setVisibility(View.GONE);
			loadComments(newsId);
			return;
		}
		// 异步获取详细数据
		ApiClient.fetchDetail(context, newsId, new MainLoadHandler(this, position, newsId));
	}

	/**
	 * Returns null until loadComments has run, and getAdapter does the same.
	 */
	public final List getCommentList() {
		return commentList;
	}

	public final void load(ArticleBean article) {
		this.article = article;
		loadData();
	}

	// Json直接填充
	public final void loadWithJson(ArticleBean bean, JSONObject jsonObject) {
		this.article = bean;

		try {
			// If put throws, the array stays empty and loadData takes the network path.
			jsonComments = new JSONArray();
			// 存入一条Json对象
			jsonComments.put(0, jsonObject);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		loadData();
	}

	public final MapListAdapter getAdapter() {
		return adapter;
	}

}

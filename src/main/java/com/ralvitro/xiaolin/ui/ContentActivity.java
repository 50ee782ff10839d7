/*
 * Shows one or more articles in a swipeable ViewPager, opening at the page index passed in. The
 * intent's "bundle" extra is read in one of two ways. It either holds a list of ArticleBeans,
 * whose share URLs are parsed as JSON for the pager adapter, or it holds the fields of a single
 * pushed article, which is rebuilt here. The page index is kept in currentPosition and sent back
 * to the caller on back. When MainActivity has not been launched, back opens MainActivity instead.
 * The static instance field holds the most recently created activity.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.ArticlePagerAdapter;
import com.ralvitro.xiaolin.adapter.MapListAdapter;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.view.MainFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity extends Activity {

    private String type;
    int position;
	MainFragmentView mainView;
	List articleList;
	List articles = new ArrayList();
	String emptyText = "";
    int currentPosition;
    public final String getType(){return this.type;}
    public final int getPosition(){return this.position;}
	private ImageView backView;// 回退
    EditText commentEditText;
    private EditText replyEditText;
    private ViewPager viewPager;
	private List jsonList = new ArrayList();
	ArticlePagerAdapter pagerAdapter;
	MapListAdapter helper;
	/**
	 * Points at the most recently created ContentActivity; onCreate sets it.
	 */
	public static ContentActivity instance = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
        // 取消标题栏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_content);

        this.instance = this;
		backView = (ImageView) findViewById(R.id.content_return);
		viewPager = (ViewPager) findViewById(R.id.content_container_pager);
		commentEditText = (EditText) findViewById(R.id.info_comment);
        this.replyEditText = (EditText) this.findViewById(R.id.send_comment);

		Intent intent = this.getIntent();

		if (intent != null) {
			Bundle infoBundle = intent.getBundleExtra("bundle");
            if (infoBundle != null) {

                // 获取不同的推送类型
                if (!infoBundle.getBoolean("pushType", true)) {
                    articles = infoBundle.getParcelableArrayList("listBean");
                    type = infoBundle.getString("type");
                    position = infoBundle.getInt("position");
                    //封装JSON数据
                    for (Object bean : articles) {
                        try {
                            JSONObject jsonObj = new JSONObject(((ArticleBean) bean).getShareUrl().toString());
                            jsonList.add(jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                } else { // 推送详情

                    position = infoBundle.getInt("position");

                    // 包装内容
                    ArticleBean articleBean = new ArticleBean();
                    articleBean.setId(infoBundle.getString("id"));
                    articleBean.setZanOrCai(infoBundle.getInt("zanOrCai"));
                    articleBean.setCategory(infoBundle.getString("isGif"));
                    articleBean.setTitle(intent.getStringExtra("notification_title"));
                    articleBean.setContent(intent.getStringExtra("notification_content"));

                    type = infoBundle.getString("type");
                    articles.add(articleBean);
                }
            }
        }

		// 设置viewPager
		pagerAdapter = new ArticlePagerAdapter(this, articles, jsonList);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setCurrentItem(position);

        // Starts equal to the first page shown; onKeyDown sends this value back under "position".
        currentPosition = position;

        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));

        this.backView.setOnClickListener(new ContentBackListener(this));
        this.commentEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        this.replyEditText.setOnClickListener(this.replyClickListener);
	}

    /**
     * As a field initializer, this is built when the activity object is constructed, so it already
     * exists when onCreate hands it to replyEditText.
     */
    View.OnClickListener replyClickListener = new SendCommentClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When GlobalApplication.mainActivityLaunched is false, back starts MainActivity. Otherwise the caller
            // gets RESULT_OK with the current page under "position".
            if (!GlobalApplication.mainActivityLaunched) {
                Intent intent = new Intent(ContentActivity.this, MainActivity.class);
                startActivity(intent);
                this.finish();
            }
            else{
                Intent mIntent = new Intent();
                mIntent.putExtra("position", currentPosition);
                // 设置结果，并进行传送
                this.setResult(Activity.RESULT_OK, mIntent);
                this.finish();
            }
		}
		// After either branch the back key still goes on to the default handling.
		return super.onKeyDown(keyCode, event);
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

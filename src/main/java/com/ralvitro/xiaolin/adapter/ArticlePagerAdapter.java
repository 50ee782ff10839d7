/*
 * Supplies one MainFragmentView per article to a ViewPager. Pages are kept in itemCache keyed by
 * article, so returning to a page reattaches the same view instead of rebuilding it.
 * notifyDataSetChanged arms a counter that makes getItemPosition report POSITION_NONE, which
 * forces existing pages to be instantiated again.
 */
package com.ralvitro.xiaolin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.view.MainFragmentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章内容列表适配器（ViewPager）
 */
public final class ArticlePagerAdapter extends PagerAdapter {
    // 上下文
    private Context context;
    // 内容视图缓存
    public HashMap itemCache = new HashMap();
    // 文章列表
    private List articles = new ArrayList();
    // JSON对象列表
    private List jsonItems;
    // 待刷新的内容大小
    private int pendingResets = 0;

    /**
     * 构造器
     * 
     * @param context
     *            上下文
     * @param objects
     *            文章列表
     * @param newObjects
     *            JSON对象列表
     */
    public ArticlePagerAdapter(Context context, List objects, List newObjects) {
        this.context = context;
        articles = objects;
        jsonItems = newObjects;
    }

    /**
     * 销毁
     */
    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        // The page is only detached; it stays in itemCache for instantiateItem to reattach.
        container.removeView((View) object);
    }

    /**
     * 获取列表大小
     */
    @Override
    public final int getCount() {
        return articles.size();
    }

    /**
     * 获取对应Item的位置
     */
    @Override
    public final int getItemPosition(Object object) {
        // After notifyDataSetChanged with 5 articles, the next 5 calls return POSITION_NONE. Later
        // calls get the PagerAdapter default, POSITION_UNCHANGED.
        if (pendingResets > 0) {
            pendingResets--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * 获取指定位置的内容标题
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        return ((ArticleBean) articles.get(position)).getTitle();
    }

    /**
     * 实例化指定Item
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int index) {
        MainFragmentView page;

        ArticleBean article = ((ArticleBean) articles.get(index));
        // A cached page skips loading, so it keeps the content it was first built with.
        if (itemCache.containsKey(article)) {
            page = (MainFragmentView) itemCache
                    .get(article);
        } else {
            page = new MainFragmentView(context);
            // The JSON list is used only when non-empty, and it must then line up index for index
            // with articles.
            if (jsonItems != null && jsonItems.size() > 0) {
                page.loadWithJson(article,
                        (JSONObject) jsonItems.get(index));
            } else {
                page.load(article);
            }
            page.setBackgroundColor(context.getResources().getColor(
                    R.color.article_normal_background));
            itemCache.put(article, page);
        }
        container.addView(page, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        return page;
    }

    /**
     * 判断视图与对象是否对应
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    /**
     * 通知更新数据
     */
    @Override
    public final void notifyDataSetChanged() {
        // The counter is set before super runs, so it is ready when the ViewPager calls
        // getItemPosition during the update.
        pendingResets = getCount();
        super.notifyDataSetChanged();
    }
}

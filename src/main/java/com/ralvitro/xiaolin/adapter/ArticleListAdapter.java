/*
 * Adapts an ArticleList for a ListView in one of two modes, fixed at construction. In header mode
 * each row comes from item_list and is bound at once. Its icon is recorded in itemViews by
 * position so ScrollHandler can slide every icon to the shared GlobalApplication.iconOffsetX. In
 * the other mode rows use ArticleItemHolder and are bound either directly or later through
 * updateHandler. startScroll and stopScroll control a ScrollThread that ticks scrollHandler while
 * GlobalApplication.isScrolling is true. Binding row 1 starts a DelayThread whose reset refreshes
 * the list; the helper classes share this state through package-private fields.
 */
package com.ralvitro.xiaolin.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleItemHolder;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.bean.ListItemViews;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.TimeFormatter;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.MyMainFragment;
import com.ralvitro.xiaolin.ui.SelfDataActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 文章列表数据适配器
 */
public final class ArticleListAdapter extends BaseAdapter {
    // 上下文
    Context context;
    // 视图加载类
    LayoutInflater inflater;
    // 文章数据实体
    ArticleList data;
    // 内容监听器
    PositionListener listener = null;
    private final int spacing = 4;
    /**
     * A header width or height below 10 pixels counts as not yet measured, so getView recomputes
     * it on each call until it reaches this value.
     */
    private final int threshold = 10;
    /**
     * ScrollThread keeps looping only while this field still refers to it, so clearing or
     * replacing the field stops the running thread.
     */
    ScrollThread scrollThread = null;
    /**
     * Keys are row positions as strings ("0", "1", …), and values are the icon ImageView last
     * bound at that position. ScrollHandler looks them up by counting from 0 to size() - 1.
     */
    HashMap itemViews = new HashMap();
    /**
     * Width in pixels of the chengxiang drawable. It is used as the header view's height, and
     * ScrollHandler uses it as the horizontal travel of the row icons.
     */
    float headerWidth = 0;
    /**
     * Natural measured height of the header view; ScrollHandler uses it as the header's vertical
     * travel.
     */
    float headerHeight = 0;
    // 任务开始时间
    long startTime = 0;
    // 展开延迟线程
    boolean delayRunning = false;
    DelayThread delayThread = null;
    private boolean headerMode = false;
    private String type;
    // 更新Item视图的处理器
    Handler updateHandler = new UpdateHolderHandler(this);
    // 重置Item视图的处理器
    Handler resetHandler = new ResetHandler(this);
    // 滚动处理器
    Handler scrollHandler = new ScrollHandler(this);
    /**
     * 构造器
     * 
     * @param context
     *            上下文
     * @param data
     *            数据实体
     */
    public ArticleListAdapter(Context context, ArticleList data,
            boolean headerMode, String type) {
        this.context = context;
        this.data = data;
        this.headerMode = headerMode;
        inflater = LayoutInflater.from(context);

        // Only an adapter created while the shared offset is still zero or negative seeds it from
        // iconStartX; later adapters keep the current offset.
        if (GlobalApplication.iconOffsetX <= 0) {
            GlobalApplication.iconOffsetX = SelfDataActivity.iconStartX;
        }
        this.type = type;
    }

    // 开启列表滚动,供Activity调用
    public final void startScroll() {
        // 先暂停之前的线程
        stopScroll();
        // 开启新线程
        GlobalApplication.isScrolling = true;
        // stopScroll has just nulled scrollThread, so this check always passes and each call
        // starts a fresh thread. A thread still sleeping from before sees the field no longer
        // points to it and exits.
        if (scrollThread == null) {
            scrollThread = new ScrollThread(this);
            scrollThread.start();
        }
    }

    // 设置列表数据监听器
    public final void setListener(PositionListener param) {
        listener = param;
    }

    // 设置列表数据源
    public final void setData(ArticleList param) {
        data = param;
        notifyDataSetChanged();
    }

    // 停止列表滚动
    public final void stopScroll() {
        GlobalApplication.isScrolling = false;
        scrollThread = null;
        // Refreshing makes the rows rebind, so their icons pick up the iconOffsetX reached when
        // scrolling stopped.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A missing article list is reported as zero rows.
        return data.getArticles() == null ? 0 : data.getArticles().size();
    }

    @Override
    public final Object getItem(int param) {
        return data.getArticles().get(param);
    }

    @Override
    public final long getItemId(int param) {
        return param;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        if (headerMode) {
            // decodeResource runs on every getView call until the measured width reaches the
            // threshold.
            if (headerWidth < threshold) {
                headerWidth = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.chengxiang)
                        .getWidth();
                if (SelfDataActivity.headerView != null) {
                    SelfDataActivity.headerView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, (int) headerWidth));
                }
            }
            if (headerHeight < threshold && SelfDataActivity.headerView != null) {
                // UNSPECIFIED lets the header report its natural height without limits from the
                // parent.
                SelfDataActivity.headerView.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                headerHeight = SelfDataActivity.headerView.getMeasuredHeight();
            }
        }

        // 对应的Item视图类
        ArticleItemHolder holder = null;
        // Header视图维护类
        ListItemViews holders = null;

        // headerMode never changes after construction, so a recycled view's tag is always the
        // holder type its mode created, and the casts below hold.
        if (convertView == null) {
            if (headerMode) {
                holders = new ListItemViews();
                convertView = inflater.inflate(R.layout.item_list, null);
                holders.iconView = (ImageView) convertView
                        .findViewById(R.id.writetype);
                holders.commentView = (TextView) convertView
                        .findViewById(R.id.cate_comment);
                holders.timeView = (TextView) convertView
                        .findViewById(R.id.cate_time);
                holders.contentView = (TextView) convertView
                        .findViewById(R.id.cate_icon);
                holders.titleView = (TextView) convertView
                        .findViewById(R.id.cate_body);
                holders.thumbnail = (ImageView) convertView
                        .findViewById(R.id.cate_logo);
                holders.nameView = (TextView) convertView
                        .findViewById(R.id.cate_title);
                convertView.setTag(holders);
            } else {
                holder = new ArticleItemHolder();
                convertView = inflater.inflate(R.layout.item_article, null);
                // 绑定View位置
                ArticleItemHolder.bindViews(convertView, holder);
                // 设置View Tag
                convertView.setTag(holder);
            }
        } else {
            if (headerMode) {
                holders = (ListItemViews) convertView.getTag();
            } else {
                holder = (ArticleItemHolder) convertView.getTag();
            }
        }

        // 绑定数据
        if (headerMode) {
            ArticleBean article = (ArticleBean) data.getArticles().get(index);
            holders.commentView.setText(article.getTitle());
            String summary = article.getSummary();
            holders.timeView.setText(summary == null ? "" : summary);
            AppUtils.applyFontSize(holders.timeView, holders.commentView);
            List images = article.getImageList();
            holders.imageFlag = article.getImageFlag();
            // && binds tighter than ||, so the content marker shows when there is at least one
            // image or when imageFlag is "1".
            if (images != null && images.size() > 0 || holders.imageFlag.equals("1")) {
                holders.contentView.setVisibility(View.VISIBLE);
            } else {
                holders.contentView.setVisibility(View.GONE);
            }
            // 审核状态
            if (article.getStatus().equals("99")) {
                holders.titleView.setText("已审核通过");
                holders.thumbnail.setImageResource(R.drawable.check_ed);
            } else if (article.getStatus().equals("1")) {
                holders.titleView.setText("审核中");
                holders.thumbnail.setImageResource(R.drawable.check_ing);
            } else if (article.getStatus().equals("-1")) {
                holders.titleView.setText(article.getStatusMessage());
            }
            if (article.isLoaded()) {
                holders.iconView.setImageResource(R.drawable.user_delete_anim_click);
            } else {
                holders.iconView.setImageResource(R.drawable.chengxiang);
            }
            holders.nameView.setText(TimeFormatter.format(article.getTime()));
            // Every rebound icon is placed at the shared offset, so a row bound mid-animation
            // lines up with the rows ScrollHandler is moving.
            holders.iconView.setX(GlobalApplication.iconOffsetX);
            if (SelfDataActivity.headerStartY <= 0) {
                // Icons stay hidden until SelfDataActivity.headerStartY has a positive value.
                holders.iconView.setVisibility(View.GONE);
            } else {
                holders.iconView.setVisibility(View.VISIBLE);
            }
            // A later binding at the same position replaces the stored icon.
            itemViews.put(index + "", holders.iconView);
        } else {
            // While MyMainFragment.loading is true the row is bound right away; otherwise binding
            // waits for UpdateHolderHandler to process the message.
            if (MyMainFragment.loading) {
                holder.bindData(context, holder, index, data, listener,
                        inflater);
            } else {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("position", index);
                bundle.putSerializable("holder", holder);
                // UpdateHolderHandler does not check what; it reads only the Bundle.
                msg.what = 0;
                msg.setData(bundle);
                updateHandler.sendMessage(msg);
            }
        }
        // 初始化延迟线程
        if (index == 1 && startTime == 0 && !delayRunning) {
            startTime = System.currentTimeMillis();
            // 重置状态
            delayRunning = false;
            delayThread = null;
            delayThread = new DelayThread(this);
            // 开启延迟
            delayRunning = true;
            delayThread.start();
        }
        return convertView;
    }
}

/*
 * Handles taps inside one article list row, chosen by the tapped view's id: opening the image
 * viewer, agreeing, collecting or uncollecting, and sharing. The constructor copies the article's
 * id, category, type, content and author at the given position and keeps three views from the row
 * holder. Title and URLs are read from the list at click time. Collect and uncollect finish
 * asynchronously in CollectCallback and UncollectCallback, which read and update this listener's
 * package-private fields.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.login.tpl.AppConstants;
import cn.sharesdk.login.tpl.LoginActivity;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.PositionListener;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleItemHolder;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.ui.GifPlayerActivity;
import com.ralvitro.xiaolin.ui.ImagePagerActivity;

public final class ArticleClickListener
  implements View.OnClickListener
{
  private String activityType;
  /**
   * Package-private, like context, fav, favicon, onChangeListener and position, so the collect
   * callbacks can use it.
   */
  String articleId;
  private ArticleList articles;
  private String category;
  Context context;
  /**
   * Decides whether the down icon sends a collect or an uncollect request; only the callbacks
   * change it, once the server answers.
   */
  boolean fav = false;
  private int favAction = -1;
  private TextView favcountView;
  private TextView downView;
  ImageView favicon;
  private String imageUrl;
  private String imagesInfos;
  PositionListener onChangeListener = null;
  int position = 0;

  public ArticleClickListener(Context context, int position, ArticleList articles, ArticleItemHolder holder, boolean fav, PositionListener onChangeListener)
  {
    this.position = position;
    this.context = context;
    this.articles = articles;
    // The author field serves as the caption passed to the viewers and used as the share text.
    this.imagesInfos = ((ArticleBean)articles.getArticles().get(position)).getAuthor();
    this.articleId = ((ArticleBean)articles.getArticles().get(position)).getId();
    this.category = ((ArticleBean)articles.getArticles().get(position)).getCategory();
    this.imageUrl = ((ArticleBean)articles.getArticles().get(position)).getContent();
    this.activityType = ((ArticleBean)articles.getArticles().get(position)).getType();
    this.favcountView = holder.topView;
    this.favicon = holder.downIcon;
    this.downView = holder.downView;
    this.fav = fav;
    this.onChangeListener = onChangeListener;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.article_list_item_image:
    {
      Intent intent;
      // Category "1" is the first album picture's isGif flag; GIFs open the GIF player with index
      // 0, others open the pager with index -1 and the id.
      if (this.category.equals("1"))
      {
        intent = new Intent(this.context, GifPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putString("title", ((ArticleBean)this.articles.getArticles().get(this.position)).getTitle());
        bundle.putStringArray("images", new String[] { this.imageUrl });
        bundle.putStringArray("imagesInfos", new String[] { this.imagesInfos });
        intent.putExtra("bundle", bundle);
      }
      else
      {
        intent = new Intent(this.context, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", -1);
        bundle.putString("id", this.articleId);
        bundle.putString("title", ((ArticleBean)this.articles.getArticles().get(this.position)).getTitle());
        bundle.putString("AcitvityTepy", this.activityType);
        bundle.putStringArray("images", new String[] { this.imageUrl });
        bundle.putStringArray("imagesInfos", new String[] { this.imagesInfos });
        intent.putExtra("bundle", bundle);
      }
      ((ArticleBean)this.articles.getArticles().get(this.position)).setThumbnail("1");
      this.context.startActivity(intent);
      break;
    }
    case R.id.article_list_item_top:
    {
      // Goes on only when the agree state is 0 or 1 and the count text is non-empty and not
      // "null"; state 2, set below, stops later taps here.
      if (((((ArticleBean)this.articles.getArticles().get(this.position)).getZanOrCai() != 0) && (((ArticleBean)this.articles.getArticles().get(this.position)).getZanOrCai() != 1)) || (this.favcountView.getText().toString() == null) || (this.favcountView.getText().toString().equals("")) || (this.favcountView.getText().toString().equals("null")))
        break;
      ToastHelper.showTip(true, this.favcountView, this.context);
      new UserScorer(this.context, this.position).submitScore(this.articleId, "1");
      // The text must be numeric, e.g. "41" becomes "42", or parseInt throws.
      int count = 1 + Integer.parseInt(this.favcountView.getText().toString());
      this.favcountView.setText(String.valueOf(count));
      Drawable drawable = this.favcountView.getResources().getDrawable(R.drawable.redtheme);
      // setCompoundDrawables needs bounds to draw, so the minimum size is set first.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      this.favcountView.setCompoundDrawables(drawable, null, null, null);
      ((ArticleBean)this.articles.getArticles().get(this.position)).setZanOrCai(2);
      // getInstance is called before the static recordAgree and its return value is not used.
      ArticleCacheHelper.getInstance(this.context);
      ArticleCacheHelper.recordAgree(this.articleId, false);
      break;
    }
    case R.id.article_list_item_icon_down:
    {
      if (GlobalApplication.userInfo != null)
      {
        if (!this.fav)
        {
          AppConstants.userWay(this.context, this.articleId, "3", new CollectCallback(this));
          break;
        }
        if (this.fav)
          AppConstants.userDelete(this.context, this.articleId + "-0", "0", new UncollectCallback(this));
        break;
      }
      Intent loginIntent = new Intent(this.context, LoginActivity.class);
      this.context.startActivity(loginIntent);
      break;
    }
    case R.id.article_list_item_icon_top:
    {
      String url = ((ArticleBean)this.articles.getArticles().get(this.position)).getUrl();
      String picUrl = ((ArticleBean)this.articles.getArticles().get(this.position)).getPicUrl();
      Log.e("稀烂", picUrl);
      // A blank caption is replaced by the title and stored, so later image taps also send the
      // title as caption.
      if ("".equals(this.imagesInfos.trim()))
        this.imagesInfos = ((ArticleBean)this.articles.getArticles().get(this.position)).getTitle();
      new ShareHelper(this.context, this.imagesInfos, url, picUrl).shareWithCallback(this.articleId);
      break;
    }
    default:
      break;
    }
  }
}

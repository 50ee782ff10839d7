/*
 * Opens ImagePagerActivity for one article when one of its pictures is tapped. Most of the values
 * are copied from the ArticleBean when the listener is built.
 */
package com.ralvitro.xiaolin.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvitro.xiaolin.ui.ImagePagerActivity;

final class ImageClickListener implements View.OnClickListener {
	final ArticleItemHolder holder;
	Context context;
	ArticleBean article;
	private String articleId;
	private String imageUrl;
	private String articleType;
	private String author;

	ImageClickListener(ArticleItemHolder holder, Context context,
			ArticleBean article) {
		this.holder = holder;
		this.author = article.getAuthor();
		this.articleId = article.getId();
		// The image passed on is the article's content field, not its picUrl or the tapped
		// picture's URL.
		this.imageUrl = article.getContent();
		this.articleType = article.getType();
		this.context = context;
		this.article = article;
	}

	public final void onClick(View paramView) {
		Intent intent = new Intent(this.context, ImagePagerActivity.class);
		Bundle bundle = new Bundle();
		// Only one image is passed, along with index -1. The keys are used exactly as spelled,
		// including "AcitvityTepy", so the reader must use the same strings.
		bundle.putInt("index", -1);
		bundle.putString("id", this.articleId);
		// The title is read from the article at click time, unlike the fields captured in the
		// constructor.
		bundle.putString("title", this.article.getTitle());
		bundle.putString("AcitvityTepy", this.articleType);
		bundle.putStringArray("images", new String[] { this.imageUrl });
		bundle.putStringArray("imagesInfos", new String[] { this.author });
		intent.putExtra("bundle", bundle);
		this.context.startActivity(intent);
	}
}

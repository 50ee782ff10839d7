/*
 * Serializable wrapper around the list of ArticleBean items that rows are bound from.
 */
package com.ralvitro.xiaolin.bean;

import java.io.Serializable;
import java.util.List;

public final class ArticleList implements Serializable {
	private List articles;

	public final List getArticles() {
		return this.articles;
	}

	public final void setArticles(List articles) {
		this.articles = articles;
	}
}

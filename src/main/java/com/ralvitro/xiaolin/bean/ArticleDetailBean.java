/*
 * Plain holder for an article's detail view: title, author, content, date, source, comment and a
 * list of pictures. Every field has a getter and a setter. There is no validation or derived
 * value.
 */
package com.ralvitro.xiaolin.bean;

import java.util.List;

public final class ArticleDetailBean {
	/**
	 * Starts as null until setPicList is called, so callers of getPicList must handle null.
	 */
	private List picList = null;
	private String title;
	private String author;
	private String content;
	private String date;
	private String source;
	private String comment;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setPicList(List picList) {
		this.picList = picList;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final List getPicList() {
		return picList;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final String getComment() {
		return comment;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getContent() {
		return content;
	}
}

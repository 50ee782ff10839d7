/*
 * Describes one picture: its URL, GIF flag, size strings and caption. ArticleBean joins these into
 * text arrays, and the row binder reads the URL and sizes.
 */
package com.ralvitro.xiaolin.bean;

public final class PictureInfoBean {
	private String picUrl = "";
	private String isGif = "";
	private String height = "";
	private String width = "";
	private String picInfo = "";

	public final String getPicUrl() {
		return picUrl;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public final String getHeight() {
		return height;
	}

	public final void setIsGif(String isGif) {
		this.isGif = isGif;
	}

	public final String getWidth() {
		return width;
	}

	public final void setHeight(String height) {
		this.height = height;
	}

	public final void setWidth(String width) {
		this.width = width;
	}

	public final void setPicInfo(String picInfo) {
		this.picInfo = picInfo;
	}

	/**
	 * Builds a JSON-style object with each field quoted. Fields default to "", so "null" appears
	 * only when a setter was given null.
	 */
	public final String toString() {
		return "{ \"picUrl\":\"" + picUrl + "\", \"isGif\":\"" + isGif + "\", "
				+ "\"height\":\"" + height + "\", \"width\":\"" + width + "\", "
				+ "\"picInfo\":\"" + picInfo + "\"}";
	}
}

package com.ralvitro.xiaolin.bean;

/**
 * url starts as "" and the other strings start null. Unlike the other beans, width and height are
 * ints and default to 0.
 */
public final class ImageSizeBean {
	private String url = "";
	private String name;
	private String type;
	private int width;
	private int height;
	private String label;

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getUrl() {
		return url;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getName() {
		return name;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getType() {
		return type;
	}

	// As the logged-in user (GlobalApplication.userInfo): url is the user id, name the user name,
	// type the avatar URL, width the score and height the level progress (the total score).

	public final String getUserId() {
		return url;
	}

	public final String getUserName() {
		return name;
	}

	public final String getAvatarUrl() {
		return type;
	}

	public final int getScore() {
		return width;
	}

	public final void setScore(int score) {
		width = score;
	}

	public final int getProgress() {
		return height;
	}

	public final void setProgress(int progress) {
		height = progress;
	}
}

/*
 * Data holder for one list item (a joke, its pictures, counts and review state), filled through
 * setters and read by the row-binding code. It can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move a fixed subset of fields in one fixed
 * order, and CREATOR hands the rebuild to ArticleBeanCreator. getPicInfosText and
 * getPicDetailsText join the PictureInfoBean lists into bracketed, comma-separated text.
 */
package com.ralvitro.xiaolin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public class ArticleBean implements Parcelable {
	/**
	 * Android finds this static field by its name when it rebuilds the bean from a Parcel; it
	 * calls ArticleBean(Parcel).
	 */
	public static final Parcelable.Creator CREATOR = new ArticleBeanCreator();
	private String picUrl;
	private String title;
	private String name;
	private String time;
	private int zanOrCai;
	private String likeCount;
	private String width;
	private String height;
	private String id;
	private String inputTime;
	private String updateTime;
	private String thumbnail;
	private List picInfos;
	private List picDetails;
	private String category;
	private String content;
	private int commentCount;
	private String status;
	private String displayMode;
	private boolean loaded;
	private String url;
	private String loadUrl;
	private String shareUrl;
	private String top;
	private String down;
	private String type;
	private String source;
	private String extra;
	private String comment;
	private String author;
	private String pubDate;

	/**
	 * Boxed flag. writeToParcel unboxes it, so it must be non-null. Both constructors set it to
	 * false, and no method in the class assigns it otherwise.
	 */
	private Boolean isSelected;

	/**
	 * Fields not given a default here (top, down, id, width, height, thumbnail, url, type and
	 * others) start as null. picUrl starts as "" because ArticleItemHolder.bindData calls
	 * picUrl.equals without a null check.
	 */
	public ArticleBean() {
		this.picUrl = "";
		this.time = "0";
		this.comment = "";
		this.content = "";
		this.zanOrCai = 0;
		this.likeCount = "0";
		this.category = "";
		this.extra = "";
		this.title = "";
		this.name = "";
		this.source = "";
		this.isSelected = Boolean.valueOf(false);
		this.picInfos = null;
		this.picDetails = null;
		this.loaded = false;
		this.pubDate = "";
		// status "-1", commentCount 0 and displayMode "1" are the starting values before any
		// data is set.
		status = "-1";
		commentCount = 0;
		displayMode = "1";
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and the two must change
	 * together. picInfos, picDetails, loaded, status, commentCount, extra and pubDate are not
	 * parcelled, so they keep the defaults set above. A null string that was written reads back as
	 * null, replacing its default.
	 */
	public ArticleBean(Parcel paramParcel) {
		this.picUrl = "";
		this.title = "";
		this.name = "";
		this.time = "0";
		this.comment = "";
		this.content = "";
		this.category = "";
		this.zanOrCai = 0;
		this.likeCount = "0";
		this.extra = "";
		this.source = "";
		this.isSelected = Boolean.valueOf(false);
		this.picInfos = null;
		this.picDetails = null;
		this.loaded = false;
		this.pubDate = "";
		status = "-1";
		commentCount = 0;
		displayMode = "1";
		this.picUrl = paramParcel.readString();
		this.title = paramParcel.readString();
		this.name = paramParcel.readString();
		this.time = paramParcel.readString();
		this.comment = paramParcel.readString();
		this.content = paramParcel.readString();
		this.top = paramParcel.readString();
		this.author = paramParcel.readString();
		this.category = paramParcel.readString();
		this.down = paramParcel.readString();
		this.id = paramParcel.readString();
		this.updateTime = paramParcel.readString();
		this.inputTime = paramParcel.readString();
		this.url = paramParcel.readString();
		this.type = paramParcel.readString();
		// zanOrCai is the only int in the middle of the sequence. Reading it at any other position
		// would shift every later field.
		this.zanOrCai = paramParcel.readInt();
		this.likeCount = paramParcel.readString();
		this.width = paramParcel.readString();
		this.height = paramParcel.readString();
		this.thumbnail = paramParcel.readString();
		this.loadUrl = paramParcel.readString();
		this.source = paramParcel.readString();
		this.shareUrl = paramParcel.readString();
		this.displayMode = paramParcel.readString();
		// The parcel holds 1 or 0. Any value other than 1 reads back as false.
		this.isSelected = Boolean
				.valueOf(paramParcel.readInt() == 1 ? true : false);
	}

	public final String getDisplayMode() {
		return displayMode;
	}

	public final String getStatus() {
		return status;
	}

	/**
	 * ArticleItemHolder uses 0 for "not yet looked up". It stores 2 when the agree cache reports
	 * the id and 1 otherwise.
	 */
	public final void setZanOrCai(int zanOrCai) {
		this.zanOrCai = zanOrCai;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The list is stored as given, not copied. Elements must be PictureInfoBean, because
	 * getPicInfosText casts each one.
	 */
	public final void setPicInfos(List infos) {
		this.picInfos = infos;
	}

	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * ArticleItemHolder.bindData reads this value to choose the row badge: 1 shows the recommend
	 * icon, 2 the hot icon, and any other value hides it.
	 */
	public final void setCommentCount(int count) {
		this.commentCount = count;
	}

	public final void setPicUrl(String url) {
		this.picUrl = url;
	}

	/**
	 * Same storage rule as setPicInfos. bindData calls size() on this list when it lays out
	 * several pictures, so it must be set before such a row is bound.
	 */
	public final void setPicDetails(List details) {
		this.picDetails = details;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	/** The joke's text, shown under its title in the own-jokes rows (stored in author). */
	public final String getSummary() {
		return author;
	}

	/** The joke's full-size pictures (photoAlbum). */
	public final List getImageList() {
		return picInfos;
	}

	/** The first picture's isGif flag (category), "1" for a GIF. */
	public final String getImageFlag() {
		return category;
	}

	/**
	 * The review state as words: "99" passed, "1" in review. Rejected items never reach the lists
	 * (parseCheckedArticles drops them), so "-1" is the starting value of an item that has no review
	 * state (a collected joke): no words.
	 */
	public final String getStatusMessage() {
		// The constant is on the left of each equals, so a null status falls through to "".
		if ("99".equals(status))
			return "已审核通过";
		if ("1".equals(status))
			return "审核中";
		return "";
	}

	public final String getPicUrl() {
		return picUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getTime() {
		return time;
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

	public final void setTop(String top) {
		this.top = top;
	}

	public final String getTop() {
		return top;
	}

	public final void setDown(String down) {
		this.down = down;
	}

	public final String getDown() {
		return down;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final String getUpdateTime() {
		return updateTime;
	}

	public final void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}

	public final String getInputTime() {
		return inputTime;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getType() {
		return type;
	}

	public final void setWidth(String width) {
		this.width = width;
	}

	public final int getZanOrCai() {
		return zanOrCai;
	}

	public final void setHeight(String height) {
		this.height = height;
	}

	public final String getWidth() {
		return width;
	}

	/**
	 * bindData copies the holder's picUrl into this field on every bind that has a picture.
	 */
	public final void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public final String getHeight() {
		return height;
	}

	/**
	 * In bindData, a thumbnail of "1" forces the picture to load even when automatic loading is
	 * off. Null or "" is treated as "0".
	 */
	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	/**
	 * In bindData, "1" selects the single image with a play icon. Any other value selects the
	 * column of pictures.
	 */
	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getCategory() {
		return category;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final List getPicDetails() {
		return picDetails;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Produces "[" + each element's toString + "," and then swaps the last comma for "]". For
	 * example, two pictures give "[{...},{...}]". An empty list gives "[]", because the last
	 * character is then '[' rather than ','. A null list gives "".
	 */
	public final String getPicInfosText() {
		StringBuffer localStringBuffer = new StringBuffer();
		if (this.picInfos != null) {
			localStringBuffer.append("[");
			Iterator localIterator = this.picInfos.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					// drop the trailing comma, if any
					if (localStringBuffer.charAt(localStringBuffer.length() - 1) == ',')
						localStringBuffer.deleteCharAt(localStringBuffer.length() - 1);
					localStringBuffer.append("]");
					break;
				}
				PictureInfoBean localPictureInfoBean = (PictureInfoBean) localIterator
						.next();
				localStringBuffer.append(localPictureInfoBean.toString())
						.append(",");
			}
		}
		return localStringBuffer.toString();
	}

	public final void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * Same joining as getPicInfosText, but over picDetails.
	 */
	public final String getPicDetailsText() {
		StringBuffer localStringBuffer = new StringBuffer();
		if (this.picDetails != null) {
			localStringBuffer.append("[");
			Iterator localIterator = this.picDetails.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					// drop the trailing comma, if any
					if (localStringBuffer.charAt(-1 + localStringBuffer.length()) == ',')
						localStringBuffer.deleteCharAt(-1 + localStringBuffer
								.length());
					localStringBuffer.append("]");
					break;
				}
				PictureInfoBean localPictureInfoBean = (PictureInfoBean) localIterator
						.next();
				localStringBuffer.append(localPictureInfoBean.toString())
						.append(",");
			}
		}
		return localStringBuffer.toString();
	}

	public final String getShareUrl() {
		return this.shareUrl;
	}

	/**
	 * 0 tells Android the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Lists only some fields. loadUrl appears under the label isLoadUrl, and author, category,
	 * thumbnail and the share fields are left out.
	 */
	public String toString() {
		return "ArticleBean [picUrl=" + this.picUrl + ", title=" + this.title
				+ ", name=" + this.name + ", time=" + this.time + ", comment="
				+ this.comment + ", content=" + this.content + ", top="
				+ this.top + ", down=" + this.down + ", id=" + this.id
				+ ", updatetime=" + this.updateTime + ", inputtime="
				+ this.inputTime + ", url=" + this.url + ", type=" + this.type
				+ ", zanOrcai=" + this.zanOrCai + ", width=" + this.width
				+ ", height=" + this.height + ", isLoadUrl=" + this.loadUrl
				+ "]";
	}

	/**
	 * The write order must match the Parcel constructor read for read. Null strings are allowed by
	 * writeString and read back as null.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(this.picUrl);
		paramParcel.writeString(this.title);
		paramParcel.writeString(this.name);
		paramParcel.writeString(this.time);
		paramParcel.writeString(this.comment);
		paramParcel.writeString(this.content);
		paramParcel.writeString(this.top);
		paramParcel.writeString(this.author);
		paramParcel.writeString(this.category);
		paramParcel.writeString(this.down);
		paramParcel.writeString(this.id);
		paramParcel.writeString(this.updateTime);
		paramParcel.writeString(this.inputTime);
		paramParcel.writeString(this.url);
		paramParcel.writeString(this.type);
		paramParcel.writeInt(this.zanOrCai);
		paramParcel.writeString(this.likeCount);
		paramParcel.writeString(this.width);
		paramParcel.writeString(this.height);
		paramParcel.writeString(this.thumbnail);
		paramParcel.writeString(this.loadUrl);
		paramParcel.writeString(this.source);
		paramParcel.writeString(this.shareUrl);
		paramParcel.writeString(this.displayMode);
		paramParcel.writeInt(this.isSelected.booleanValue() ? 1 : 0);
	}
}

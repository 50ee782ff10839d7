/*
 * Rebuilds an ArticleBean from a Parcel for ArticleBean.CREATOR, and makes typed ArticleBean
 * arrays.
 */
package com.ralvitro.xiaolin.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleBeanCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		return new ArticleBean(paramParcel);
	}

	public final Object[] newArray(int paramInt) {
		return new ArticleBean[paramInt];
	}
}

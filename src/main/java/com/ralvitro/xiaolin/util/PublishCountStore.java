/*
 * Keeps one int in a private SharedPreferences file. getCount reads it and gives 0 before anything
 * has been saved; saveCount overwrites it.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;

/**
 * How many contributions the user's list held when last shown, so the list can tell how many have
 * gone since.
 */
public final class PublishCountStore {
	private static final String FILE = "publishCount";
	private static final String KEY = "count";

	private PublishCountStore() {
	}

	public static int getCount(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY, 0);
	}

	public static void saveCount(Context context, int count) {
		// commit writes the value to disk before returning.
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY, count).commit();
	}
}

/*
 * Receives the downloaded filter list and replaces the stored filter values when its first element
 * parses to a version different from the one the fetch started with.
 */
package com.ralvitro.xiaolin.ui;

import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.util.VectorCallback;

import java.util.Vector;

final class TextFilterCallback implements VectorCallback {
    final TextFilterRunnable task;
    private final int originalIndex;

    TextFilterCallback(TextFilterRunnable task, int originalIndex) {
        this.task = task;
        this.originalIndex = originalIndex;
    }

    @Override
    public final void onVectorLoaded(Vector vector) {
        int i = originalIndex;
        try {
            // A missing or non-numeric first element leaves i at originalIndex, so the stored
            // filters are kept.
            i = Integer.parseInt((String) vector.get(0));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        if (i != originalIndex) {
            TextFilterHelper.getInstance(this.task.activity);
            TextFilterHelper.replaceFilterValues(vector);
        }
    }
}

/*
 * Input stream wrapper whose skip keeps calling the wrapped stream until the requested count is
 * skipped or a call skips nothing.
 */
package com.ralvitro.xiaolin.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkipSafeInputStream extends FilterInputStream {
	final ImagePagerActivity activity;

	protected SkipSafeInputStream(ImagePagerActivity activity, InputStream paramInputStream) {
		super(paramInputStream);
		this.activity = activity;
	}

	@Override
	public final long skip(long paramLong) throws IOException {
		long l = 0L;
		while (true) {
			if (l >= paramLong)
				return l;
			long k = this.in.skip(paramLong - l);
			// A zero result ends the loop and returns the partial total. For example, asking to
			// skip 100 bytes when only 40 remain returns 40.
			if (k == 0L)
				return l;
			l += k;
		}
	}
}

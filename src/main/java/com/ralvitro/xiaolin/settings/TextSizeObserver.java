package com.ralvitro.xiaolin.settings;

/**
 * A view that follows the joke text size chosen on the "More" tab.
 */
public interface TextSizeObserver {
	/** size in scaled pixels (15, 18 or 25) */
	void applyTextSize(int size);
}

/*
 * Masks filtered words in a comment by handing the text and word list to WordFilter.mask with '^'
 * as the mask character. The class has no state and cannot be instantiated.
 */
package com.ralvitro.xiaolin.util;

import java.util.Vector;

/**
 * Marks the filtered words in a comment. Each occurrence of a word becomes as many "^" as it has
 * characters: the comment sender refuses text with "^" and puts it back into the field, so the
 * user sees which words to change.
 */
public final class CommentFilter {

	/**
	 * Private, so only the static method is used.
	 */
	private CommentFilter() {
	}

	/**
	 * @param words the word-filter list; element 0 is its version, and blank entries are skipped
	 */
	public static String filter(String text, Vector words) {
		return WordFilter.mask(text, words, '^');
	}
}

/*
 * Replaces each listed word in a text with a run of marks, one mark per character. The word list's
 * first element is skipped, and elements that are not strings or are blank are ignored.
 */
package com.ralvitro.xiaolin.util;

import java.util.Vector;

/**
 * Masks the filtered words (cache/TextFilterHelper.getFilterValues) in a text with asterisks.
 */
public final class WordFilter {

	private WordFilter() {
	}

	/**
	 * Element 0 of words is the filter list's version number, not a word; blank entries are
	 * skipped. Each occurrence of a word becomes as many '*' as the word has characters.
	 */
	public static String filter(String text, Vector words) {
		return mask(text, words, '*');
	}

	/** Each occurrence of a word of the list becomes as many marks as the word has characters. */
	static String mask(String text, Vector words, char mark) {
		// If either the text or the list is null, the text is returned unchanged.
		if (text == null || words == null) {
			return text;
		}
		String result = text;
		// Starting at 1 skips the version entry. Words are applied in list order, so a word that
		// overlaps one already masked may no longer match. For example, with ["3","坏蛋"], "你坏蛋"
		// becomes "你**".
		for (int i = 1; i < words.size(); i++) {
			Object element = words.get(i);
			if (!(element instanceof String)) {
				continue;
			}
			String word = ((String) element).trim();
			if (word.length() == 0) {
				continue;
			}
			StringBuilder mask = new StringBuilder();
			for (int j = 0; j < word.length(); j++) {
				mask.append(mark);
			}
			// String.replace replaces every literal occurrence, and it ignores regex characters.
			result = result.replace(word, mask.toString());
		}
		return result;
	}
}

/*
 * Keeps one process-wide list of text-size observers and pushes each new size to every live one.
 * addObserver and setTextSize are synchronized on the singleton, so registering and notifying
 * never overlap.
 */
package com.ralvitro.xiaolin.settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hands a new text size to every registered TextSizeObserver. Observers are held weakly, since
 * views register themselves and never unregister.
 */
public final class SettingsManager {

	private static final SettingsManager instance = new SettingsManager();

	/**
	 * Registering the same observer twice adds two entries, so it is called twice for each change.
	 */
	private final List<WeakReference<TextSizeObserver>> observers = new ArrayList<WeakReference<TextSizeObserver>>();

	private SettingsManager() {
	}

	public static SettingsManager getInstance() {
		return instance;
	}

	public synchronized void addObserver(TextSizeObserver observer) {
		observers.add(new WeakReference<TextSizeObserver>(observer));
	}

	public synchronized void setTextSize(int size) {
		Iterator<WeakReference<TextSizeObserver>> it = observers.iterator();
		while (it.hasNext()) {
			TextSizeObserver observer = it.next().get();
			// Entries whose observer has been collected are removed during this walk, so the list
			// only shrinks here.
			if (observer == null) {
				it.remove();
			} else {
				observer.applyTextSize(size);
			}
		}
	}
}

/*
 * Handles the result of a memory-cache lookup for an ImageViewNext. A hit passes the cached bytes
 * to the view, and a miss or any error falls back to the disk-or-network path.
 */
package com.landeza.net.frakbot.imageviewex;

import android.os.Bundle;

import com.landeza.net.frakbot.imageviewex.callback.BaseRequestCallback;

/**
 * Only a non-empty byte array reaches imageView.onMemCacheHit with its URL. Every other outcome, including an
 * empty result, runs reloadFromCache.
 */
final class CacheRequestCallback extends BaseRequestCallback {

	final ImageViewNext owner;

	public CacheRequestCallback(ImageViewNext owner, ImageViewNext imageView) {
		super(imageView);
		this.owner = owner;
	}

	/**
	 * Reports the miss to the view given to the constructor first, then starts the slower load on
	 * that same view.
	 */
	private void reloadFromCache() {
		imageView.onMemCacheMiss();
		imageView.loadFromDiskOrNetwork();
	}

	@Override
	public final void onRequestConnectionError() {
		reloadFromCache();
	}

	@Override
	public final void onRequestFinished(Bundle resultData) {
		// These keys match the ones MemCacheRequest.execute writes into its result Bundle, so data
		// and URL come from the same lookup.
		byte[] inData = resultData.getByteArray("net.frakbot.imageviewex.extra.object");
		String inUrl = resultData.getString("net.frakbot.imageviewex.extra.imageUrl");
		
		if (inData == null || inData.length == 0) {
			reloadFromCache();
		} else {
			imageView.onMemCacheHit(inData, inUrl);
		}			
	}

	@Override
	public final void onRequestDataError() {
		reloadFromCache();
	}

	@Override
	public final void onRequestCustomError() {
		reloadFromCache();
	}
	
}

package com.landeza.net.frakbot.imageviewex.operation;

import android.content.Context;
import android.os.Bundle;

import com.landeza.foxykeep.datadroid.exception.DataException;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.service.Operation;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;

/**
 * Looks up the requested URL in the memory cache and returns the cached data.
 */
public final class MemCacheRequest implements Operation {

	/**
	 * Processes the Request.
	 *
	 * @param context The Context.
	 * @param request The Request.
	 * @return A Bundle containing the result.
	 * @throws DataException If the requested URL is empty.
	 */
	@Override
	public final Bundle execute(Context context, Request request) throws DataException {
		String inUrl = request.getString("net.frakbot.imageviewex.extra.url");
		
		// Both null and empty URLs are rejected before any cache access, so the lookup key is
		// never blank.
		if (inUrl == null || inUrl.equals("")) {
			throw new DataException("MEM CACHE: Empty URL " + inUrl);
		}
		
		ImageViewNext.initCaches(context);
		// The looked-up value is stored even when it is null. CacheRequestCallback treats null or
		// empty as a miss.
		byte[] object = ImageViewNext.getMemCache().get(inUrl);
		
		// These keys must match the ones CacheRequestCallback reads.
		Bundle outExtras = new Bundle();
		outExtras.putByteArray("net.frakbot.imageviewex.extra.object", object);
		outExtras.putString("net.frakbot.imageviewex.extra.imageUrl", inUrl);
		
		return outExtras;
	}
}

package com.landeza.net.frakbot.imageviewex.operation;

import android.content.Context;
import android.os.Bundle;

import com.landeza.foxykeep.datadroid.a.c;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.service.d;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;

/**
 * Looks up the requested URL in the memory cache and returns the cached data.
 */
public final class MemCacheRequest implements d {

	/**
	 * Processes the Request.
	 *
	 * @param context The Context.
	 * @param request The Request.
	 * @return A Bundle containing the result.
	 * @throws com.landeza.foxykeep.datadroid.a.c If the requested URL is empty.
	 */
	@Override
	public final Bundle a(Context context, Request request) throws c {
		String inUrl = request.a("net.frakbot.imageviewex.extra.url");
		
		// Both null and empty URLs are rejected before any cache access, so the lookup key is
		// never blank.
		if (inUrl == null || inUrl.equals("")) {
			throw new c("MEM CACHE: Empty URL " + inUrl);
		}
		
		ImageViewNext.a(context);
		// The looked-up value is stored even when it is null. CacheRequestCallback treats null or
		// empty as a miss.
		byte[] object = (byte[]) ImageViewNext.f().a(inUrl);
		
		// These keys must match the ones CacheRequestCallback reads.
		Bundle outExtras = new Bundle();
		outExtras.putByteArray("net.frakbot.imageviewex.extra.object", object);
		outExtras.putString("net.frakbot.imageviewex.extra.imageUrl", inUrl);
		
		return outExtras;
	}
}

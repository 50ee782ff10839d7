package com.landeza.net.frakbot.imageviewex.request;

import com.landeza.foxykeep.datadroid.requestmanager.Request;

/**
 * Factory used by ImageViewEx to construct image requests
 */
public final class ImageRequestFactory {

	/**
	 * Request type 2 maps to CacheClearRequest in ImageViewExService.a(int).
	 */
	public static Request createRequest(String url) {
		Request r = new Request(2);
		r.a("net.frakbot.imageviewex.extra.url", url);
		r.a(true);
		return r;
	}
	
}

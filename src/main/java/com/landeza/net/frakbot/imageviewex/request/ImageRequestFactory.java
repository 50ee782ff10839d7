package com.landeza.net.frakbot.imageviewex.request;

import com.landeza.foxykeep.datadroid.requestmanager.Request;

/**
 * Factory used by ImageViewEx to construct image requests
 */
public final class ImageRequestFactory {

	/**
	 * Request type 2 maps to ImageDownloadRequest in ImageViewExService.getOperationForType(int).
	 */
	public static Request createRequest(String url) {
		Request r = new Request(2);
		r.put("net.frakbot.imageviewex.extra.url", url);
		r.setMemoryCacheEnabled(true);
		return r;
	}
	
}

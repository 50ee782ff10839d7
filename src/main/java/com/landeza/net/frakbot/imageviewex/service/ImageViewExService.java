/*
 * Runs image requests as a RequestService. Its thread count is read from ImageViewNext, and each
 * request type is turned into a newly built Operation: memory cache, disk cache or download.
 */
package com.landeza.net.frakbot.imageviewex.service;

import android.os.Bundle;

import com.landeza.foxykeep.datadroid.exception.CustomRequestException;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.service.RequestService;
import com.landeza.foxykeep.datadroid.service.Operation;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;
import com.landeza.net.frakbot.imageviewex.operation.DiskCacheRequest;
import com.landeza.net.frakbot.imageviewex.operation.ImageDownloadRequest;
import com.landeza.net.frakbot.imageviewex.operation.MemCacheRequest;

public class ImageViewExService extends RequestService {

	@Override
	protected final int getMaximumNumberOfThreads() {
		return ImageViewNext.getMaximumNumberOfThreads();
	}

	@Override
	protected final Bundle onCustomRequestException(Request request, CustomRequestException callback) {
		// Passes the exception straight to the superclass and returns its Bundle unchanged.
		return super.onCustomRequestException(request, callback);
	}

	/**
	 * Maps request types to operations: 0 is the memory cache, 1 the disk cache and 2 the
	 * download. Any other type returns null.
	 */
	@Override
	public final Operation getOperationForType(int requestType) {
		// Stays null for any type other than 0, 1 or 2.
		Operation result = null;
		
		switch (requestType) {
			case 0:
				// A new operation object is built on every call, so no operation instance is
				// reused across requests.
				result = new MemCacheRequest();
				break;
				
			case 1:
				result = new DiskCacheRequest();
				break;
			
			// Type 2 is the type ImageRequestFactory.createRequest gives its requests.
			case 2:
				result = new ImageDownloadRequest();
			break;
		}
		
		return result;
	}

}

package com.landeza.net.frakbot.imageviewex.service;

import android.os.Bundle;

import com.landeza.foxykeep.datadroid.a.b;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.service.RequestService;
import com.landeza.foxykeep.datadroid.service.d;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;
import com.landeza.net.frakbot.imageviewex.operation.CacheClearRequest;
import com.landeza.net.frakbot.imageviewex.operation.DiskCacheRequest;
import com.landeza.net.frakbot.imageviewex.operation.MemCacheRequest;

public class ImageViewExService extends RequestService {

	@Override
	protected final int a() {
		return ImageViewNext.o();
	}

	@Override
	protected final Bundle a(Request request, b callback) {
		return super.a(request, callback);
	}

	/**
	 * Maps request types to operations: 0 is the memory cache, 1 the disk cache and 2 cache
	 * clearing. Any other type returns null.
	 */
	@Override
	public final d a(int requestType) {
		d result = null;
		
		switch (requestType) {
			case 0:
				result = new MemCacheRequest();
				break;
				
			case 1:
				result = new DiskCacheRequest();
				break;
			
			case 2:
				result = new CacheClearRequest();
			break;
		}
		
		return result;
	}

}

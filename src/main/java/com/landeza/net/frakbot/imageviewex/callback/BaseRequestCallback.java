package com.landeza.net.frakbot.imageviewex.callback;

import com.landeza.foxykeep.datadroid.requestmanager.RequestListener;
import com.landeza.net.frakbot.imageviewex.ImageViewNext;

/**
 * A simple base implementation of the request callback that holds a reference to the ImageView in the scope of the caller.
 */
public abstract class BaseRequestCallback implements RequestListener {

	/**
	 * Set once in the constructor. Subclasses use it to hand results to the view.
	 */
	protected ImageViewNext imageView;
	
	
	
	public BaseRequestCallback(ImageViewNext imageView) {
		super();
		this.imageView = imageView;
	}

	

	
}

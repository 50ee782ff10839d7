package com.landeza.net.frakbot.imageviewex;

/**
 * Implemented by objects whose image can be reloaded.
 */
public interface Reloadable {
	
	/**
	 * Loads the image again for the implementing object.
	 */
	public void reload();
	
	
}

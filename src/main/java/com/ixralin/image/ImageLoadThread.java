/*
 * Runs one image download for ImageLoader on a background thread, optionally saving the bytes
 * under the loader's cacheDir. It then stores the drawable in the loader's shared cache and passes
 * it to the callback on this same thread.
 */
package com.ixralin.image;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

public final class ImageLoadThread extends Thread {
	boolean enableCache = false;
	public String urlstring = "";
	ImageLoadCallback callback;
	final ImageLoader owner;

	public ImageLoadThread(ImageLoader loader, String urlstring, ImageLoadCallback callback, boolean enableCache)
	{
		owner = loader;
		this.urlstring = urlstring;
		this.enableCache = enableCache;
		this.callback = callback;
	}

    @Override
	public final void run() {
    	boolean saveToLocal = false;
    	String cacheFullPath = "";
    	
    	if (enableCache)
    	{
    		String fileName = ImageLoader.getFileName(urlstring);
    		// A URL ending in a slash gives an empty file name, so nothing is written to disk.
    		if (null != fileName && fileName.length() > 0)
    		{
    			cacheFullPath = owner.cacheDir + fileName;
    			saveToLocal = true;
    		}
    	}
    	
    	Drawable d = ImageLoader.downloadDrawable(urlstring, saveToLocal, cacheFullPath);
    	// After a failed download the callback is never called.
    	if (d == null) return;
    	
    	try{
	        if (owner.cache.containsKey(urlstring)) {
	            owner.cache.remove(urlstring);
	        }
	        
	        owner.cache.put(urlstring, new SoftReference(d));
	        
	        if (callback != null) {
	            callback.onLoaded(d);
	        }
    	}catch(Exception e){
    	}
    }
}

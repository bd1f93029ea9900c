package com.ixralin.image;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

/**
 * Downloads one URL, stores it in the owner's cache and calls back on this thread.
 */
public final class ImageLoadThread extends Thread {
	boolean enableCache = false;
	public String urlstring = "";
	ImageLoadCallback callback;
	final ImageLoader owner;

	public ImageLoadThread(ImageLoader loader, String us, ImageLoadCallback cb,boolean ec)
	{
		owner = loader;
		urlstring = us;
		enableCache = ec;
		callback = cb;
	}

    @Override
	public final void run() {
    	boolean bSave2Local = false;
    	String cacheFullPath = "";
    	
    	// Saves under owner.cacheDir only when caching was asked for and the URL has a file name.
    	if (enableCache)
    	{
    		String fileName = ImageLoader.getFileName(urlstring);
    		if (null != fileName && fileName.length() > 0)
    		{
    			cacheFullPath = owner.cacheDir + fileName;
    			bSave2Local = true;
    		}
    	}
    	
    	Drawable d = ImageLoader.downloadDrawable(urlstring, bSave2Local, cacheFullPath);
    	// On failure nothing is cached and the callback is not called, so any placeholder entry
    	// stays.
    	if (d == null) return;
    	
    	try{
	        if (owner.cache.containsKey(urlstring)) {
	            owner.cache.remove(urlstring);
	        }
	        
	        owner.cache.put(urlstring, new SoftReference(d));
	        
	        if (callback != null) {
	            ImageLoadCallback ilc = callback;
	            String str = urlstring;
	            ilc.onLoaded(d);
	        }
    	}catch(Exception e){
    	}
    }
}

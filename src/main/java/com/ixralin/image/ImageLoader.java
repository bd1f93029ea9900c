/*
 * Loads drawables by URL through three levels: an in-memory map of soft references, an optional
 * file in cacheDir named after the URL's last path segment, and an HTTP GET on an ImageLoadThread.
 * When memory or disk has the image, loadDrawable calls the callback and returns the drawable at
 * once. Otherwise it returns null, and the worker thread later fills the map and calls the
 * callback on its own thread.
 */
package com.ixralin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader {
	/**
	 * Maps URL strings to SoftReference wrappers; the map is concurrent because worker threads
	 * write it while callers read it.
	 */
	Map cache = new ConcurrentHashMap();
	/**
	 * Joined directly to the file name, so a directory path needs its trailing separator.
	 */
	String cacheDir = "";
	private boolean enabled = false;
	
    public ImageLoader() {
        this.enabled = false;
        this.cacheDir = "";
    }

    public static Drawable downloadDrawable(String url, boolean saveToLocal, String cacheFullPath) {
    	FileOutputStream fos = null;
    	boolean bSaveFileOK = false;
    	
    	try
    	{
    		// Any old cache file is deleted and a new one opened before the request; if that
    		// fails, the download still goes ahead without saving.
    		if (saveToLocal)
    		{
    			File f = new File(cacheFullPath);
    			if (f.isFile() && f.exists()) f.delete();
    		
    			f = new File(cacheFullPath);
    			fos = new FileOutputStream(f);
    			bSaveFileOK = true;
    		}
    	}
    	catch(Exception ex)
    	{
    	}
    	
    	
    	Drawable toReturn = null;
    	HttpURLConnection connection = null;
    	try 
    	{
    		connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(10 * 1000);
			InputStream is = connection.getInputStream();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			// Reads in 2048-byte chunks into memory and copies each chunk to the file; the first
			// file write error stops later writes and gets the partial file deleted below.
			int len = is.read(buffer);
			
			while (len > 0)
			{
				bos.write(buffer, 0, len);
				if (fos != null && bSaveFileOK)
				{
					try{
						fos.write(buffer, 0, len);
					}catch(Exception ex){bSaveFileOK = false;}
				}
				len = is.read(buffer);
			}
			is.close();
			
			toReturn = Drawable.createFromStream(new ByteArrayInputStream(bos.toByteArray()), "src");
			bos.close();
		}
    	catch (Exception e) 
    	{
    		// Any exception in the request leaves toReturn null.
    		if (connection != null) connection.disconnect();
		}
    	
    	if (fos != null)
    	{
    		try
    		{
    			fos.close();
    		}catch(Exception ex){}
    		
    		// 写入本地缓存失败时删除不完整的文件
    		if (!bSaveFileOK)
    		{
    			File f = new File(cacheFullPath);
        		if (f.isFile() && f.exists()) f.delete();
    		}
    	}
    	
        return toReturn;
    }
    
    public static String getFileName(String urlPath){
		// Returns the text after the last '/', e.g. "img/a.png" gives "a.png" and "img/" gives "";
		// with no slash the whole string comes back.
		return urlPath.substring(urlPath.lastIndexOf("/") + 1);
	}
    
    private static Drawable loadLocalDrawable(String cacheFullPath) {
    	Drawable toReturn = null;
    	try {
    		File f = new File(cacheFullPath);
    		if (f.exists())
    		{
    			ByteArrayOutputStream bos = new ByteArrayOutputStream();
    			byte[] buffer = new byte[2048];
    			int len = -1;
    			InputStream is = new FileInputStream(f);
    			while ((len = is.read(buffer)) != -1)
    				bos.write(buffer, 0, len);
    			is.close();
    			
    			byte[] data = bos.toByteArray();
    			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
    			toReturn = new BitmapDrawable(bm);
    			bos.close();
    		}
		}
    	catch (Exception e) 
    	{
		}
        return toReturn;
    }

    public final Drawable loadDrawable(String urlstring,ImageLoadCallback callback) {
    	boolean useLocalCache = enabled;
      	try
      	{
      		// A live referent is returned and also passed to the callback right away. A cleared
      		// one skips the disk copy and goes straight to a new download.
      		if (cache.containsKey(urlstring)) {
      			SoftReference softReference = (SoftReference)cache.get(urlstring);
          		if (softReference.get() != null) {
                      if (callback != null) callback.onLoaded((Drawable) softReference.get());
                      return (Drawable) softReference.get();
          		}
          		else
          			useLocalCache = false;//达到SoftReference自动回收程度，引用释放触发此处
      		} else {
              // Placeholder entry with no referent; a second request for the same URL before its
              // download ends finds it and starts another thread.
              cache.put(urlstring, new SoftReference(null));
          }
          
          if (useLocalCache)
          {
	          String fileName = getFileName(urlstring);
	          if (null != fileName && fileName.length() > 0)
	          {
	        	  Drawable d = loadLocalDrawable(cacheDir + fileName);
	        	  if (d != null)
	        	  {
	        		  cache.put(urlstring, new SoftReference(d));
	                  if (callback != null) callback.onLoaded(d);
	                  return d;
	        	  }	        	  
	          }
          }
      	}
      	catch(Exception ex)
     		{
      	}
        // A null return means the result, if any, arrives only through the callback.
        new ImageLoadThread(this, urlstring, callback, useLocalCache).start();//Image Loader Thread
      	return null;
    }
}

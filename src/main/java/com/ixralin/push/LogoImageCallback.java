/*
 * Connects one image load to the ImageView given at construction; when the loader reports a
 * drawable, it replaces the placeholder logo the adapter set on that view.
 */
package com.ixralin.push;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixralin.image.ImageLoadCallback;

final class LogoImageCallback implements ImageLoadCallback
{
	final PushMessageAdapter adapter;
	private final ImageView imageView;
	
	LogoImageCallback(PushMessageAdapter adapter, ImageView imageView)
	{
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override 
	public final void onLoaded(final Drawable drawable)
	{
		//ImageLoadThread calls back on its own thread: the view is set on the UI thread
		this.imageView.post(new Runnable()
		{
			public void run()
			{
				imageView.setImageDrawable(drawable);
			}
		});
	}	
}

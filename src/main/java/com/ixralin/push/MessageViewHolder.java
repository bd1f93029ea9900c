/*
 * Caches the child views of one inflated list row, so the adapter looks them up once and reuses
 * them when the ListView recycles that row.
 */
package com.ixralin.push;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MessageViewHolder
{
	final PushMessageAdapter owner;
	
	public TextView titleView;
	
	public ImageView logo;
	public ImageView bodyImage;
	public ImageView splitLine;
	public ImageView newFlag;
	
	public TextView infoView;
	
	public LinearLayout deleteLayout;
	public TextView deleteLabel;
	
	MessageViewHolder(PushMessageAdapter adapter)
	{
		this.owner = adapter;
	}
}

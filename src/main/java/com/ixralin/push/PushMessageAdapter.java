/*
 * Turns a shared message list, the activity's visibleMessages, into ListView rows. It holds the
 * same list object, so the activity's edits appear after notifyDataSetChanged. selectedPosition
 * marks the one row that shows a delete control. DeleteClickListener and LogoImageCallback objects
 * are created each time a row is bound.
 */
package com.ixralin.push;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.image.ImageLoader;
import com.js.vandelo_domestic.R;

import java.util.List;

public final class PushMessageAdapter extends BaseAdapter
{
	ImageLoader imageLoader = null;
	
	private LayoutInflater inflater;
	private List items;
	/**
	 * -1 means no row is selected; otherwise it is a position in items.
	 */
	int selectedPosition = -1;

	PushListMainActivity activity;
	
	public static void refresh()
	{
		
	}
	public PushMessageAdapter(PushListMainActivity act, List messages, ImageLoader imgLoader)
	{
		this.inflater = LayoutInflater.from(act);
		// The caller's list is stored, not a copy, so the activity edits it directly.
		this.items = messages;
		this.activity = act;
		this.imageLoader = imgLoader;
	}
	
	public final void toggleSelection(int pos)
	{
		// Passing the selected position again clears it, and any other value replaces it: 3 with
		// toggle(3) gives -1, and 3 with toggle(5) gives 5.
		if(selectedPosition == pos)
		{
			selectedPosition = -1;
		}
		else
		{
			selectedPosition = pos;
		}
		
		this.notifyDataSetChanged();
	}
	
	public final int getSelectedPosition()
	{
		return this.selectedPosition;
	}
	
	
	@Override 
	public final int getCount()
	{
		int itemCount = 0;
		if(items != null)
		{
			itemCount = items.size();
		}
		
		return itemCount;
	}
	
	@Override
	public final boolean isEnabled(int pos)
	{
		return true;
	}
	
	@Override
	public final Object getItem(int pos)
	{
		Object item = null;
		
		// Out-of-range positions return null instead of throwing.
		if( pos >= 0 && items != null && pos < items.size())
		{
			item = items.get(pos);
		}
		
		return item;
	}
	
	@Override
	public final long getItemId(int pos)
	{
        // The id is the position, so it changes when rows shift.
        return pos;
	}
	
	@Override 
	public final View getView(final int pos, View convertView, ViewGroup parent)
	{
		MessageViewHolder holder;  
		
		if(items == null)
		{
			return null;
		}

		if(items.size() <= 0)
		{
			return null;
		}

		PushMessage pm = (PushMessage)getItem(pos);
		if(pm == null)
		{
			return null;
		}
		
		// New rows are inflated and their child views looked up once; recycled rows reuse the
		// holder kept in their tag.
		if (convertView == null) 
		{  
			holder = new MessageViewHolder(this);
			convertView = inflater.inflate(R.layout.pushlistitem, null);  
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.infoView = (TextView)convertView.findViewById(R.id.info1);
			holder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.layout_delete);
			holder.logo = (ImageView)convertView.findViewById(R.id.imgLogo);
			holder.bodyImage = (ImageView)convertView.findViewById(R.id.imgItemBody);
			holder.splitLine = (ImageView)convertView.findViewById(R.id.imgSplitLine);
			holder.deleteLabel = (TextView)convertView.findViewById(R.id.tvDelete);
			
			holder.newFlag = (ImageView)convertView.findViewById(R.id.imgViewNew);
			convertView.setTag(holder);  
		} 
		else 
		{  
			holder = (MessageViewHolder)convertView.getTag();  
		}  

		// Visibility is set on every bind, because a recycled view may still show the delete
		// control of another row.
		holder.deleteLayout.setVisibility(selectedPosition == pos ? View.VISIBLE : View.GONE);
		if(selectedPosition == pos)
		{
			//enable del
			holder.deleteLayout.setClickable(true);
			
			// The label's tag carries the localId that DeleteClickListener reads.
			holder.deleteLabel.setTag(pm.localId);
			holder.deleteLabel.setOnClickListener(new DeleteClickListener(this));
		}
		
		if(pm.logo != null && pm.logo.length() > 0)
		{
			String logo_uri = pm.logo;
			ImageView imageView = holder.logo;
	      	// The default logo is set first, so a recycled row does not keep another message's
	      	// image while the new one loads.
	      	imageView.setImageResource(R.drawable.push_msg_logo);
	        
	        if(imageLoader != null)
	        {
	        	imageLoader.loadDrawable(logo_uri, new LogoImageCallback(this, imageView));
	        }
		}
		
		holder.titleView.setText(pm.title);  
		
		// The summary line shows only when the content is non-empty, even though the text shown is
		// the summary.
		if(pm.content != null && pm.content.length() != 0)
		{
			holder.infoView.setVisibility(View.VISIBLE);
			holder.infoView.setText(pm.summary);
		}
		else
		{
			holder.infoView.setVisibility(View.GONE);
		}
		
		// Status 0 (unread) shows the new-flag image.
		if(pm.status == 0)
		{
			holder.newFlag.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.newFlag.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}

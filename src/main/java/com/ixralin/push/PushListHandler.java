/*
 * Applies background results to the list screen on the thread that created the activity. A message
 * with what 1 means the database load has finished: it clears loading and rebuilds the visible
 * list with filter 0. A message with what 2 puts one PushMessage at the top of the lists. Both
 * cases refresh the unread badge.
 */
package com.ixralin.push;

import android.os.Handler;
import android.os.Message;

final class PushListHandler extends Handler
{
	final PushListMainActivity activity;
	
	PushListHandler(PushListMainActivity mainActivity)
	{
		this.activity = mainActivity;
	}
	
	@Override
    public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);

		switch(msg.what)
        {
        case 1:	//finish load cache message from database
        		this.activity.adapter.notifyDataSetChanged();
        		this.activity.loading = false;
        		// filter(0) shows all messages and resets filterMode to 0, whatever filter was
        		// chosen before.
        		this.activity.filter(0); //刷新列表
        		this.activity.updateNewFlag();
        		
        	break;
        case 2:	//receive new message
        	if(msg.obj != null)
        	{
	        	PushMessage pm = (PushMessage)msg.obj;
	        	if(pm != null)
	        	{
	        		this.activity.allMessages.add(0, pm);
	        		// The new message is left out of the visible list only in mode 2, the read
	        		// filter; in modes 0 and 1 it appears at the top.
	        		if(this.activity.filterMode != 2)
	        		{
	        			this.activity.visibleMessages.add(0, pm);
	        		}
	        		this.activity.adapter.notifyDataSetChanged();
	        		this.activity.updateNewFlag();
	        	}
        	}
        	break;
        default:
        	break;
        }
	}
}

/*
 * Shows stored push messages in a list, with a bottom tab bar for all, unread, read and settings.
 * onCreate starts LoadMessagesThread and registers MessageReceiver for new-message broadcasts.
 * PushListHandler, held in handler, applies their results to the lists. allMessages holds every
 * loaded message. visibleMessages is the subset the adapter draws, rebuilt by filter, and
 * removeMessage and openMessage update both lists along with the database. A long press selects a
 * row to show its delete control, and a touch two or more seconds later clears that selection.
 */
package com.ixralin.push;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixralin.image.BottomBarView;
import com.ixralin.image.ImageLoader;
import com.ixralin.image.TabSelectListener;
import com.js.activity.BaseActivity;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PushListMainActivity 
extends BaseActivity
implements GestureDetector.OnGestureListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	/**
	 * Gesture states: a fling recorded by onFling changes what the next onItemClick does.
	 */
	private final char stateIdle = 0;
	private final char stateFlingLeft = 1;
	private final char stateFlingRight = 2;
	
	ListView listView;
	BottomBarView tabBar;
	PushMessageAdapter adapter;
	/**
	 * The adapter holds this same list object, so changes to it appear only after
	 * notifyDataSetChanged.
	 */
	List visibleMessages = new ArrayList();
	List allMessages = new ArrayList();
	ImageLoader imageLoader = new ImageLoader();
	
	/**
	 * True from the start of the database load until PushListHandler handles what 1; while it is
	 * true, both title bar buttons are ignored.
	 */
	boolean loading = false;
	MessageReceiver newMessageReceiver = null;
	/**
	 * 0 shows all, 1 unread and 2 read messages, as last passed to filter.
	 */
	int filterMode = 0;
	/**
	 * Time of the last long press; onTouch uses it to drop the selection after two seconds.
	 */
	Date lastTouchTime = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pushlistview);

		// Tab titles are all, unread, read and settings; each index matches the same index in
		// menuIcon, menuBadge and menuOnFlag.
		String[] menuTitle = {"全部","未读","已读","设置"};
		int[] menuIcon = new int[4];
		int[] menuOnFlag = new int[4];
		int[] menuBadge = new int[4];
		
		menuIcon[0] = R.drawable.mail_all;
		menuIcon[1] = R.drawable.mail_new;
		menuIcon[2] = R.drawable.mail_open;
		menuIcon[3] = R.drawable.mail_setting;
		
		// Only the first tab has a badge image; 0 means no badge.
		menuBadge[0] = R.drawable.new_msg_flag;
		menuBadge[1] = 0;
		menuBadge[2] = 0;
		menuBadge[3] = 0;
		
		// The first tab starts highlighted.
		menuOnFlag[0] = 1;
		menuOnFlag[1] = 0;
		menuOnFlag[2] = 0;
		menuOnFlag[3] = 0;
		
		LinearLayout menuLayout = (LinearLayout)findViewById(R.id.layoutList);
		android.widget.LinearLayout.LayoutParams menuParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabBar = new BottomBarView(this,menuOnFlag,menuBadge,menuTitle,menuIcon,tabListener);
		menuLayout.addView(tabBar, menuParam);
		
		try
		{
			initTitleBar(R.string.puslistitle, R.string.message_clear);		
			
			//setting list 
			adapter = new PushMessageAdapter(this, visibleMessages, imageLoader);
			listView = (ListView)findViewById(R.id.listpushview);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnScrollListener(this);
			listView.setOnItemLongClickListener(this);
			listView.setOnTouchListener(this);
			listView.setDivider(null);
			
			//load all message from database
			try
			{
				// loading is set before the thread starts, so the title buttons stay disabled
				// until the handler gets what 1.
				loading = true;
				this.allMessages.clear();
				adapter.notifyDataSetChanged();
				
				new LoadMessagesThread(this).start();
			}
			catch (Exception e) 
			{
			    Log.d("",e.getMessage());
			}
	
			try
			{
				//regist receiver
				IntentFilter filter = new IntentFilter("com.fentalia.push.1000.AC");
				newMessageReceiver = new MessageReceiver(this);
				registerReceiver(newMessageReceiver, filter);
			}
			catch (Exception e) 
			{
			    Log.d("",e.getMessage());
			}

			// allMessages is still empty here, so the badge starts hidden until the handler
			// recomputes it after the load.
			updateNewFlag();
			tabBar.select(0);
		}
		catch (Exception e) {
		    Log.d("PushList", e.toString());
		}
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		if(null != newMessageReceiver)
		{
			this.unregisterReceiver(newMessageReceiver);
			// Clearing the field makes sure the receiver is unregistered only once.
			newMessageReceiver = null;
		}
	}
	
	/**
	 * The field initializer runs while the activity is constructed, so the handler is bound to
	 * that thread's looper.
	 */
	Handler handler = new PushListHandler(this);
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected final boolean onLeftButtonClick()
	{
		// While loading, the button returns false without calling the base handler.
		if(this.loading == true)
		{
			return false;
		}
		
		return super.onLeftButtonClick();
	}
	
	@Override
	protected final boolean onRightButtonClick()
	{
		if(this.loading == true)
		{
			return false;
		}
		
		return super.onRightButtonClick();
	}
	
	@Override
	protected final void showClearDialog()
	{
		// Neither a back press nor a tap outside closes the dialog, so one of its two buttons must
		// be chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 
		builder.setTitle("提示");
		builder.setMessage("确定要清空当前消息列表么？");
		 
		builder.setPositiveButton("立即清空", new ClearMessagesClickListener(this));
		builder.setNegativeButton("点错了", new DismissDialogListener(this));
		 
		AlertDialog dlg = builder.create();
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}
	
	private TabSelectListener tabListener = new MenuActionListener(this);
	
	/**
	 * The list sends item clicks to this listener, as set in onCreate.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	
	//update the new flag according to local cache
	public final void updateNewFlag()
	{
		// The loop stops at the first unread (status 0) message; the badge only shows whether one
		// exists, with empty text.
		boolean hasNewMessage = false;
		String strNum = "";
		
		Iterator iter = this.allMessages.iterator();
		while(iter.hasNext())
		{
			PushMessage msg = (PushMessage)iter.next();
			
			if(msg.status == 0)
			{
				hasNewMessage = true;
				break;
			}
		}
	
		strNum = "";
		//只是指示有新消息更新，所以num没设置
		tabBar.setBadgeText(hasNewMessage, strNum);
	}
	
	//filter the visible messages by read status
	public final void filter(int mode)
	{
		// Example: with statuses [0, 1, 0], mode 1 shows the two unread messages, mode 2 the one
		// read, and mode 0 all three; any mode other than 0 or 1 counts as read.
		int readStatus = 0;
		
		this.visibleMessages.clear();
		// If selectedPosition is already -1, toggleSelection(-1) keeps it at -1, so either way no
		// row stays selected.
		adapter.toggleSelection(-1);
		
		if(mode == 0)
		{
			this.visibleMessages.addAll(this.allMessages);	
		}
		else
		{
			if(mode == 1)
			{
				readStatus = 0;	//未读
			}
			else
			{
				readStatus = 1;	//已读
			}
			
			PushMessage msg = null;
			Iterator iter = this.allMessages.iterator();
			while(iter.hasNext())
			{
				msg = (PushMessage)iter.next();
				if(msg.status == readStatus)
				{
					this.visibleMessages.add(msg);
				}
			}			
		}
		
		adapter.notifyDataSetChanged();
		// filterMode is stored only after the list is rebuilt; PushListHandler and openMessage
		// read it.
		filterMode = mode;
	}
	
	//remove the specific message
	public final void removeMessage(String localId)
	{
		// The lists change only when the database delete succeeds. Both lists are searched,
		// because a filter can leave the message out of visibleMessages.
		if(PushDatabase.deleteByLocalId(this,localId))
		{
			Iterator iter = this.allMessages.iterator();
			PushMessage msg = null;
			while(iter.hasNext())
			{
				msg = (PushMessage)iter.next();
				// Only the first match in each list is removed, and the break stops the loop right
				// after the removal, so the iterator is not used again once the list has changed.
				if(msg.localId.compareTo(localId) == 0)
				{
					this.allMessages.remove(msg);
					break;
				}
			}
			
			iter = this.visibleMessages.iterator();
			msg = null;
			while(iter.hasNext())
			{
				msg = (PushMessage)iter.next();
				if(msg.localId.compareTo(localId) == 0)
				{
					this.visibleMessages.remove(msg);
					break;
				}
			}
		}
	}
	
	// open the message item
	public final void openMessage(int pos)
	{
		// Positions outside the visible list are ignored.
		if(pos < 0 || pos >= this.visibleMessages.size())
		{
			return;
		}
		
		PushMessage msg = (PushMessage)this.visibleMessages.get(pos);
		if(msg!=null)
		{
			Intent intent = new Intent();
			intent.putExtra("openFlag", 1);
			intent.putExtra("localId",msg.localId);
			intent.putExtra("msgTitle", msg.title);
			intent.putExtra("msgContent", msg.content);
			intent.putExtra("msgType", msg.type);	
			intent.putExtra("msgLogo", msg.logo);
			intent.putExtra("svrId", msg.msgId);
			
			//write db
			if(msg.status == 0)
			{
				msg.status = 1;
				
				//get the rowId
				if(msg.rowId > 0)
				{
					SQLiteDatabase db = PushDatabase.openDatabase(this);
					if(db != null)
					{
						try
						{
							db
							.execSQL("UPDATE message SET Status =" + String.valueOf(1) 
									+ " WHERE _id = " + String.valueOf(msg.rowId));
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						finally
						{
							if(db != null)
							{
								db.close();
							}
						}
					}
				}
				else
				{
					PushDatabase.markAsRead(this, msg.localId);
				}
				
				// Under the unread filter the opened message is now read, so it leaves
				// visibleMessages but stays in allMessages.
				if(this.filterMode == 1)	//unread
				{
					this.visibleMessages.remove(msg);
				}
				
				adapter.notifyDataSetChanged();
				
				this.updateNewFlag();
			}
			intent.setClass(this, PushMainActivity.class);
			this.startActivity(intent);
		}
	}

	public final void openSettings()
	{
		Intent intent = new Intent();
		intent.setClass(this, PushSettingActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * state starts idle, so item clicks open messages until a fling is recorded.
	 */
	private char state = stateIdle;
	
	@Override
	public boolean onDown(MotionEvent e) 
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		// A fling needs more than 120 px of horizontal travel, less than 20 px of vertical drift
		// and more than 150 px/s of horizontal speed. Example: a swipe from x=300 to x=100 gives
		// distanceX 200, a fling left.
		final int FLING_MIN_DISTANCE = 120;
        final int FLING_MIN_VELOCITY = 150;
        final int FLING_DELTA_Y = 20;
        int distanceX = (int)e1.getX() - (int)e2.getX();
        int deltaY = (int)e1.getY() - (int)e2.getY();
		if (Math.abs(distanceX) > FLING_MIN_DISTANCE
				&& Math.abs(deltaY) < FLING_DELTA_Y
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) 
		{
            // Fling left
            if (distanceX > 0) 
            {           	
            	Log.v("MY_TAG", "Fling Left");
            	state =  stateFlingLeft;
            }
            // Fling right
            else 
            {
                Log.v("MY_TAG", "Fling Right");
                state = stateFlingRight;
            }
        }
        // Returning false reports the fling as not handled.
        return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) 
	{
		Log.v("MY_TAG", "onItemClick: state=" + state + ", pos=" + pos);
		// After a fling, the next click only shows a toast, resets state to idle and calls
		// adapter.refresh, instead of opening the message.
		switch(state)
		{
		case stateIdle:
	        this.openMessage(pos);
			break;
		case stateFlingLeft:
			Toast.makeText(this, "Fling Left:" + pos, Toast.LENGTH_SHORT).show();
            state = stateIdle;
            adapter.refresh();
			break;
		case stateFlingRight:
			Toast.makeText(this, "Fling Right:" + pos, Toast.LENGTH_SHORT).show();
            state = stateIdle;
            adapter.refresh();
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int pos, long id) 
	{
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);  
		vibrator.vibrate(40);
		
		// A long press on the row that is already selected deselects it.
		adapter.toggleSelection(pos);
		this.lastTouchTime = new Date();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) 
	{
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) 
	{
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// The event goes to the list first so scrolling and clicks still work, and returning true
		// marks it handled.
		v.onTouchEvent(event);
		
		// Before the first long press there is no time to measure from.
		if(this.lastTouchTime == null)
		{
			return true;
		}
		
		if(adapter.getSelectedPosition() >= 0)
		{
			Date curTime = new Date();
			
			// Example: a selection made at t=0 is cleared by the first touch at t≥2000 ms; touches
			// before that keep it.
			if(curTime.getTime() - this.lastTouchTime.getTime() >= 2 * 1000)
			{
				adapter.toggleSelection(-1);
			}
		}
		
		return true;
	}
}

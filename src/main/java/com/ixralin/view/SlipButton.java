/*
 * A toggle switch drawn from three bitmaps: an on or off background with a thumb painted over it.
 * Touch drives it. A press inside the background starts a drag, and moves make the thumb follow
 * the finger. On release, the half of the background under the finger sets the new state, and the
 * listener is told only if the state changed. The view's size comes wholly from the off
 * background, and the thumb's resting spots are the two rects computed once in init.
 */
package com.ixralin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.js.vandelo_domestic.R;

public class SlipButton extends View implements View.OnTouchListener
{
	private Bitmap onBitmap;//滑块处于on位置是的背景
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;//滑块上滑动的按钮
	private Rect offRect;//定义滑块处于off位置的Rect
	private Rect onRect;
	private float touchX=0;
	private boolean checked = false;//开关的状态
	private OnSlipChangeListener listener;
	private boolean dragging = false;
	private boolean hasListener = false;//是否有监听者
	private float touchStartX;//开始触摸的位置
	
	public SlipButton(Context context)
	{
		super(context);
		init();
	} 
	 
	public SlipButton(Context context, AttributeSet attrs)
	 {
		super(context, attrs);
		init();
	 }  
	
	private void init()  
	{  
	    //载入需要使用的bitmap图片  
		 onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slip_bg_on);     
		 offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slip_bg_off);     
		 thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slip_btn);    
	    //初始化Rect  
		 offRect = new Rect(0,0,thumbBitmap.getWidth(),thumbBitmap.getHeight());     
		 // onRect puts the thumb flush with the right edge; e.g. a 100-wide background and a
		 // 40-wide thumb give left 60, right 100.
		 onRect = new Rect(offBitmap.getWidth()-thumbBitmap.getWidth(),0, offBitmap.getWidth(),thumbBitmap.getHeight());    
		 touchX = onRect.left;    //设置移动按钮一开始的位置
	 
		 this.setOnTouchListener(this);  
	}  
	
	public final void setOnSlipChangeListener(OnSlipChangeListener listener)  
    {  
        // hasListener guards the callback in onTouch, so no call is attempted before this is set.
        this.hasListener = true;  
        this.listener = listener;  
    }  
     
    public final void setChecked(boolean checked)  
    {  
        // Redraws only on a real change, and unlike a touch release it never calls the listener.
        if (this.checked != checked)  
        {  
            this.checked = checked;  
            invalidate();  
        }  
    }  
    
    @Override  
    protected void onDraw(Canvas canvas) 
    {  
        super.onDraw(canvas);  
       
        float x;  
        Matrix matrix = new Matrix();  
        Paint paint = new Paint();  
     
        if (!checked) 
        {  
        	canvas.drawBitmap(offBitmap, matrix, paint);  
        }
        else  
        {  
            canvas.drawBitmap(onBitmap, matrix, paint);  
        }   
       
        if (dragging)    //判断是否在滑动
        {           
            // While dragging, the thumb is centred under the finger; past the background's right
            // edge its x is pinned at the background width minus half the thumb.
            if (touchX >= this.onBitmap.getWidth())    //如果X坐标大于背景的宽度  
                x = this.onBitmap.getWidth() - this.thumbBitmap.getWidth()/2;
            else
                x = touchX - this.thumbBitmap.getWidth()/2;  
        }  
        else 
        {  
            if (checked)
                x = onRect.left; 
            else  
                x = offRect.left;  
        }   
 
        // Keeps the thumb inside the background. With a 100-wide background and a 40-wide thumb, a
        // finger at 10 gives x = -10, clamped to 0. A finger at 95 gives 75, clamped to 60.
        if (x < 0)  
            x = 0;  
        else if (x > onBitmap.getWidth()-thumbBitmap.getWidth())  
            x = onBitmap.getWidth()-thumbBitmap.getWidth();    
        canvas.drawBitmap(this.thumbBitmap, x, 0, paint);    //画出滑块按钮
    }  
    
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {   
        // The measure specs are ignored: the view always asks for exactly the off background's
        // size.
        this.setMeasuredDimension(this.offBitmap.getWidth(), this.offBitmap.getHeight());  
    }  
     
    @Override  
    public boolean onTouch(View v, MotionEvent event) 
    {  
        switch (event.getAction()) 
        {  
        case MotionEvent.ACTION_DOWN: 
        	 // Only the right and bottom edges are tested; a press beyond them is left unconsumed
        	 // and skips the redraw below.
        	 if (event.getX() > this.onBitmap.getWidth()    //判断起始位置是否超出边界，当超出边界时不做任何事情
            || event.getY() > this.onBitmap.getHeight()) 
        	 {  
                 return false;  
             }  
             else  
             {  
                 dragging = true;  
                 touchStartX = event.getX(); //初始触摸位置
                 touchX = touchStartX ;
             }  
                break;  
       case MotionEvent.ACTION_MOVE:  
                touchX = event.getX();   //滑块移动位置
                break;  
       case MotionEvent.ACTION_UP:  
                dragging = false;  
                boolean lastChecked = checked;     //获得最近的开关的状态
                // The release point, not the drag distance, decides the state. On a 100-wide
                // background, a release at 50 or more is on and 49 is off.
                if (event.getX() >= (this.onBitmap.getWidth()/2))  
                {  
                    checked = true;  
                }  
                else  
                {   
                    checked = false; 
                }  
                // Releasing on the side matching the previous state changes nothing, so no
                // callback fires.
                if (hasListener && lastChecked != checked)     //当有Listener监听，并且最新的状态不等于之前的状态时
                	listener.onChanged(checked,this);     //触发改变
                   break;  
             default:   
                 break;  
             }  
                // Every handled action, unknown ones included, ends in a redraw and reports the
                // event as consumed.
                invalidate();     //重新绘制自身
        return true;  
    }
}

/*
 * Draws the adapter's items in fixed-height rows around a shaded middle band and turns them by
 * touch. Two fields hold the position: currentItem picks the middle row, and scrollOffset shifts
 * every row by the pixels dragged past it. onTouchEvent adds finger movement to the offset,
 * turnByOffset folds whole rows of it into currentItem, and onDraw paints from both. setAdapter,
 * setCurrentItem and the end of a drag all zero the offset, so the wheel snaps into place with no
 * animation.
 */
package com.js.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items of its adapter turn past a highlighted middle row. Dragging turns
 * the wheel item by item; on release it settles on the item in the middle. A tap above or below
 * the middle row moves one item that way.
 */
public class WheelView extends View {

	// Text size in sp and the row height as a multiple of it
	private static final float TEXT_SIZE = 20;
	/**
	 * A row is twice the text size. For example, 20 sp at a scaledDensity of 3 gives 60 px text
	 * and 120 px rows.
	 */
	private static final float ROW_FACTOR = 2.0f;

	// A drag shorter than this counts as a tap
	private static final int TAP_SLOP = 8;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = 5;

	// Offset of the rows while dragging, in pixels
	private int scrollOffset = 0;
	private float lastY;
	private float downY;
	private boolean scrolling = false;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint();
	private final int itemHeight;

	private final List<OnWheelChangeListener> changingListeners = new ArrayList<OnWheelChangeListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TEXT_SIZE * context.getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(0x3300A0E0);
		// Math.max keeps a row at least 1 px high, since onDraw divides the view height by it.
		itemHeight = Math.max(1, (int) (textSize * ROW_FACTOR));
	}

	/**
	 * Height of one row in pixels; known before any adapter is set.
	 */
	public int getItemHeight() {
		return itemHeight;
	}

	/**
	 * The offset is dropped and currentItem is clamped to the new adapter. For example, item 7
	 * with a 5-item adapter becomes 4, and an empty adapter gives 0. No change listener hears
	 * about this clamp.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		refresh();
	}

	public void setVisibleItems(int count) {
		if (count > 0) {
			visibleItems = count;
		}
		refresh();
	}

	/**
	 * Measures and draws the wheel again.
	 */
	public void refresh() {
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Moves the wheel to index and tells the change listeners when it changed. Without an adapter
	 * the index is kept for the adapter set later. The wheel moves at once either way.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// Without an adapter, index is kept unclamped until setAdapter clamps it. With an empty
		// adapter the call does nothing. For example, with 5 items, 9 becomes 4 and -2 becomes 0.
		if (adapter != null) {
			if (getItemsCount() == 0) {
				return;
			}
			index = Math.max(0, Math.min(index, getItemsCount() - 1));
		}
		scrollOffset = 0;
		if (index != currentItem) {
			currentItem = index;
			notifyChanged();
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangeListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void notifyChanged() {
		for (OnWheelChangeListener listener : changingListeners) {
			listener.onWheelChanged(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = (int) (textPaint.getTextSize() * 6);
		}
		// The height defaults to visibleItems rows, for example 5 × 120 = 600 px. An AT_MOST limit
		// caps it and an EXACTLY size replaces it.
		int height = itemHeight * visibleItems;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.drawRect(0, centerTop, width, centerTop + itemHeight, centerPaint);
		if (adapter == null) {
			return;
		}
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// The font's ascent is negative, so this shift puts the middle of the glyphs on the middle
		// of the row.
		float baselineShift = (itemHeight - metrics.ascent - metrics.descent) / 2;
		// This draws enough rows on each side to cover half the height, plus one for the offset.
		// For example, 600 / 120 / 2 + 1 = 3 asks for current−3 to current+3, and indexes outside
		// the adapter return null and are skipped.
		int rows = getHeight() / itemHeight / 2 + 1;
		for (int i = -rows; i <= rows; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text == null) {
				continue;
			}
			float top = centerTop + i * itemHeight + scrollOffset;
			// The middle row is drawn dark, the others grey.
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, width / 2f, top + baselineShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// The slop test measures from the down point, and lastY still holds that point. So the
			// move that starts scrolling applies the whole distance at once, for example 10 px
			// when the slop is passed at 10 px.
			if (!scrolling && Math.abs(event.getY() - downY) > TAP_SLOP) {
				scrolling = true;
				for (WheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (scrolling) {
				// The int cast drops each move's fraction, and lastY then takes the exact
				// position, so fractions never add up.
				scrollOffset += (int) (event.getY() - lastY);
				lastY = event.getY();
				turnByOffset();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				scrollOffset = 0;
				invalidate();
				for (WheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap outside the middle row moves one item towards it.
				int centerTop = (getHeight() - itemHeight) / 2;
				// A tap on the band itself does nothing. setCurrentItem clamps the index, so a tap
				// beyond the first or last item changes nothing.
				if (event.getY() < centerTop) {
					setCurrentItem(currentItem - 1);
				} else if (event.getY() > centerTop + itemHeight) {
					setCurrentItem(currentItem + 1);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Each half row dragged changes the current item by one; the ends stop the wheel.
	 */
	private void turnByOffset() {
		boolean changed = false;
		// With 120 px rows, an offset of +130 is past 60, so the item above becomes current and
		// the offset becomes +10. The loop repeats when a fast move crosses several rows.
		while (scrollOffset > itemHeight / 2 && currentItem > 0) {
			currentItem--;
			scrollOffset -= itemHeight;
			changed = true;
		}
		while (scrollOffset < -itemHeight / 2 && currentItem < getItemsCount() - 1) {
			currentItem++;
			scrollOffset += itemHeight;
			changed = true;
		}
		// At the first item a downward pull is held at 0, and likewise an upward pull at the last
		// item.
		if (currentItem == 0 && scrollOffset > 0) {
			scrollOffset = 0;
		}
		if (currentItem == getItemsCount() - 1 && scrollOffset < 0) {
			scrollOffset = 0;
		}
		// Listeners hear only once per move, even when several items were crossed.
		if (changed) {
			notifyChanged();
		}
	}
}

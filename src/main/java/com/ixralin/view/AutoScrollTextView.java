package com.ixralin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {

	public static final String TAG = AutoScrollTextView.class.getSimpleName();

	private float minOffset = 0;
	private float baseOffset = 0;
	private float offset = 0f;
	private float baseline = 0f;
	private float textWidth = 0f;
	private float maxOffset = 0f;
	private Paint paint = getPaint();
	private String text = "";

	public boolean scrolling = false;

	// --------------------------------------------------------------------------Constructor
	public AutoScrollTextView(Context context, AttributeSet attr) {
		super(context, attr);
		setOnClickListener(this);
	}

	public AutoScrollTextView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (scrolling) {
			scrolling = false;
			invalidate();
		} else {
			scrolling = true;
			invalidate();
		}
	}

	// ----------------------------------------------------------------------------Draw
	@Override
	public void onDraw(final Canvas canvas) {
		canvas.drawText(text, textWidth - offset, baseline, paint);
		if (scrolling) {
			offset += 0.5;
			if (offset > maxOffset) {
				offset = minOffset;
			}
			invalidate();
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof AutoScrollTextView$SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		AutoScrollTextView$SavedState ss = (AutoScrollTextView$SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		offset = ss.offset;
		scrolling = ss.scrolling;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		AutoScrollTextView$SavedState ss = new AutoScrollTextView$SavedState(superState);
		ss.offset = offset;
		ss.scrolling = scrolling;
		return ss;
	}

}

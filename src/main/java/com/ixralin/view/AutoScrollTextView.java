/*
 * Draws its text at an x position that slides left by half a pixel per frame while scrolling is
 * on, and each click toggles that flag. Every draw pass requests the next one, so the animation
 * runs only while the flag stays set. The nested SavedState carries the offset and the flag
 * through state saving, and SavedStateCreator rebuilds it from a parcel.
 */
package com.ixralin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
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
		// Both branches redraw; turning the flag off ends the self-requesting draw loop on the
		// next pass.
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
		// x is textWidth minus offset, so a growing offset moves the text left.
		canvas.drawText(text, textWidth - offset, baseline, paint);
		if (scrolling) {
			offset += 0.5;
			// Once offset passes maxOffset it wraps back to minOffset and the cycle starts again.
			if (offset > maxOffset) {
				offset = minOffset;
			}
			// Requesting a redraw from inside onDraw is what keeps the animation running frame
			// after frame.
			invalidate();
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A state not built by onSaveInstanceState here goes straight to the superclass.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		offset = ss.offset;
		scrolling = ss.scrolling;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.offset = offset;
		ss.scrolling = scrolling;
		return ss;
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		public boolean scrolling = false;

		public float offset = 0f;

		SavedState(Parcel in) {
			super(in);
			// The read order must match writeToParcel: the one-element boolean array first, then
			// the float.
			boolean[] values = new boolean[1];
			in.readBooleanArray(values);
			this.scrolling = values[0];
			this.offset = in.readFloat();
		}

		SavedState(Parcelable s) {
			super(s);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeBooleanArray(new boolean[] { this.scrolling });
			dest.writeFloat(this.offset);
		}
	}
}

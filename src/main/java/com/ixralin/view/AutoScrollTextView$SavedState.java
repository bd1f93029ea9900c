package com.ixralin.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AutoScrollTextView$SavedState extends View.BaseSavedState {
  public static final Parcelable.Creator CREATOR = new SavedStateCreator();
  
  public boolean scrolling = false;
  
  public float offset = 0f;
  
  private AutoScrollTextView$SavedState(Parcel in) {
    super(in);
    boolean[] values = new boolean[1];
    in.readBooleanArray(values);
    this.scrolling = values[0];
    this.offset = in.readFloat();
  }
  
  AutoScrollTextView$SavedState(Parcel in, byte ignored) {
    this(in);
  }
  
  AutoScrollTextView$SavedState(Parcelable s) {
    super(s);
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeBooleanArray(new boolean[] { this.scrolling });
    dest.writeFloat(this.offset);
  }
}

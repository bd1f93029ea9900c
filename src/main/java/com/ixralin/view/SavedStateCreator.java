/*
 * Rebuilds AutoScrollTextView.SavedState from a parcel when view state is restored, and allocates
 * typed arrays of it.
 */
package com.ixralin.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel source) {
    return new AutoScrollTextView.SavedState(source);
  }
  
  @Override
  public final Object[] newArray(int len) {
    return new AutoScrollTextView.SavedState[len];
  }
}

/*
 * Receives a loaded drawable, called on whichever thread produced it.
 */
package com.ixralin.image;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    public abstract void onLoaded(Drawable d);
}

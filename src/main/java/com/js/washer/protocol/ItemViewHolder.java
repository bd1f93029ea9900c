/*
 * Row child views cached once per inflated row and fetched back through the row's tag when
 * recycled.
 */
package com.js.washer.protocol;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	public ImageView arrowIcon;
	public TextView title;
	public TextView info1;
	public TextView info2;
	public ImageView onlineIcon;
	public ImageView itemBodyIcon;
	public ImageView splitLineIcon;
}

/*
 * Backs a list of devices, provinces, cities or name/value pairs, choosing fields by an integer
 * mode. The constructor copies only the keys a mode needs into fresh maps, and getView reads the
 * same keys back by the same mode, so any change to one must be matched in the other. Rows are
 * recycled with an ItemViewHolder kept in the view's tag, and each bind resets visibility and
 * background because a reused row keeps its previous state.
 */
package com.js.washer.protocol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.js.utility.ListModes;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	/**
	 * One map per row; null when the input list is null or empty, which getCount reports as zero
	 * rows.
	 */
	private ArrayList items;

	private int mode = 0;

	/**
	 * Modes 0, 2 and 7 keep NAME and SERIAL, 1 keeps NAME and STATUS, 3 and 4 rename name and code
	 * to province or city keys, 6 keeps NAME, and ListModes.nameValue, tested last, keeps name and
	 * value. A non-empty input with any other type gives an empty list.
	 */
	public DeviceListAdapter(Context context, ArrayList al, int type) {
		inflater = LayoutInflater.from(context);
		if (al != null) {
			if (al.size() > 0) {
				items = new ArrayList();
				HashMap hm = null;
				for (int i = 0; i < al.size(); i++) {
					HashMap map = (HashMap) al.get(i);
					if ((type == 0) || (type == 2) || (type == 7)) {
						hm = new HashMap();
						hm.put("NAME", (String) map.get("NAME"));
						hm.put("SERIAL", (String) map.get("SERIAL"));
						items.add(hm);
					} else if (type == 1) {
						// Entries without STATUS are dropped, so three inputs with one lacking
						// STATUS give two rows.
						if (map.get("STATUS") == null) {
							continue;
						}
						hm = new HashMap();
						hm.put("NAME", (String) map.get("NAME"));
						hm.put("STATUS", (String) map.get("STATUS"));
						items.add(hm);
					} else if (type == 3) {
						hm = new HashMap();
						hm.put("ProvinceName", (String) map.get("name"));
						hm.put("ProvinceCode", (String) map.get("code"));
						items.add(hm);
					} else if (type == 4) {
						hm = new HashMap();
						hm.put("CityName", (String) map.get("name"));
						hm.put("CityCode", (String) map.get("code"));
						items.add(hm);
					} else if (type == 6) {
						hm = new HashMap();
						hm.put("NAME", (String) map.get("NAME"));
						items.add(hm);
					} else if (type == ListModes.nameValue) {
						hm = new HashMap();
						hm.put("name", (String) map.get("name"));
						hm.put("value", (String) map.get("value"));
						items.add(hm);
					}
				}
			}
			else
			{
				items = null;
			}
		}
		else
		{
			items = null;
		}
		mode = type;
	}

	public final int getCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null when there are no items; otherwise it reads the row's strings by mode, reuses
	 * or inflates the row, then sets backgrounds, visibility and text in that order.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		String displayName = null;
		String caption = null;

		if (items == null) {
			convertView = null;
		}
		else
		{
			if (items.size() <= 0) {
				convertView = null;
			}
			else
			{
				String status = null;
				// Modes 0, 2 and 7 pair NAME with SERIAL, mode 1 pairs NAME with STATUS, and the
				// other modes read only a title string.
				if ((mode == 0) || (mode == 2) || (mode == 1) || (mode == 7)) {
					displayName = (String) ((HashMap) items.get(position)).get("NAME");
					if ((mode == 0) || (mode == 2) || (mode == 7)) {
						caption = (String) ((HashMap) items.get(position)).get("SERIAL");
					} else {
						if (mode == 1) {
							status = (String) ((HashMap) items.get(position)).get("STATUS");
						}
					}
				} else {
					if (mode == 3) {
						displayName = (String) ((HashMap) items.get(position)).get("ProvinceName");
					} else if (mode == 4) {
						displayName = (String) ((HashMap) items.get(position)).get("CityName");
					} else if (mode == 6) {
						displayName = (String) ((HashMap) items.get(position)).get("NAME");
					} else if (mode == ListModes.nameValue) {
						displayName = (String) ((HashMap) items.get(position)).get("name");
					}
				}
				
			// A new row caches its child views in a holder stored as its tag; a recycled row must
			// come from this adapter so its tag is an ItemViewHolder.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.vlist, null);

				holder.onlineIcon = ((ImageView) convertView.findViewById(R.id.imgOnline));
				holder.arrowIcon = ((ImageView) convertView.findViewById(R.id.arrow1));
				holder.title = ((TextView) convertView.findViewById(R.id.title));
				holder.info1 = ((TextView) convertView.findViewById(R.id.info1));
				holder.info2 = ((TextView) convertView.findViewById(R.id.info2));
				holder.itemBodyIcon = ((ImageView) convertView.findViewById(R.id.imgItemBody));
				holder.splitLineIcon = ((ImageView) convertView.findViewById(R.id.imgSplitLine));

				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// One row uses the single image; otherwise the first row is the top piece with no
			// split line, the last is the bottom, and the rest are middle pieces. With four rows,
			// position 0 is top, 1 and 2 middle, 3 bottom.
			if (1 == getCount()) {
				holder.itemBodyIcon.setImageResource(R.drawable.im_list_single);
				holder.splitLineIcon.setImageResource(0);
			} else {
				if (2 == getCount()) {
					if (position == 0) {
						holder.splitLineIcon.setImageResource(0);
						holder.itemBodyIcon.setImageResource(R.drawable.im_list_top);
					} else {
						if (position == 1) {
							holder.splitLineIcon.setImageResource(R.drawable.split_line);
							holder.itemBodyIcon.setImageResource(R.drawable.im_list_bottom);
						}
					}
				} else {
					if (position == 0) {
						holder.splitLineIcon.setImageResource(0);
						holder.itemBodyIcon.setImageResource(R.drawable.im_list_top);
					} else {
						if (position == getCount() - 1) {
							holder.splitLineIcon.setImageResource(R.drawable.split_line);
							holder.itemBodyIcon.setImageResource(R.drawable.im_list_bottom);
						} else {
							holder.splitLineIcon.setImageResource(R.drawable.split_line);
							holder.itemBodyIcon.setImageResource(R.drawable.im_list_middle);
						}
					}
				}
			}

			holder.arrowIcon.setVisibility(View.VISIBLE);

			// Mode 1 shows its name in info1 beside the online icon and hides title and info2;
			// modes 0, 2 and 7 use title and info2; modes 3, 4 and 6 use title alone.
			if ((mode == 3) || (mode == 4) || (mode == 6)) {
				holder.info1.setVisibility(View.GONE);
			} else if ((mode == 0) || (mode == 2) || (mode == 7)) {
				holder.info1.setVisibility(View.GONE);
			} else if (mode == 1) {
				holder.info1.setVisibility(View.VISIBLE);
			}

			holder.itemBodyIcon.setVisibility(View.VISIBLE);
			holder.splitLineIcon.setVisibility(View.VISIBLE);

			if ((mode == 0) || (mode == 2) || (mode == 7)) {
				holder.title.setVisibility(View.VISIBLE);
			} else if (mode == 1) {
				holder.title.setVisibility(View.GONE);
			} else if ((mode == 3) || (mode == 4) || (mode == 6) || (mode == ListModes.nameValue)) {
				holder.title.setVisibility(View.VISIBLE);
			}

			if ((mode == 0) || (mode == 2) || (mode == 7)) {
				holder.onlineIcon.setVisibility(View.GONE);
			} else if (mode == 1) {
				holder.onlineIcon.setVisibility(View.VISIBLE);
			} else if ((mode == 3) || (mode == 4) || (mode == 6) || (mode == ListModes.nameValue)) {
				holder.onlineIcon.setVisibility(View.GONE);
			}

			if ((mode == 0) || (mode == 2) || (mode == 7)) {
				holder.info2.setVisibility(View.VISIBLE);
			} else if ((mode == 3) || (mode == 4) || (mode == 6)) {
				holder.info2.setVisibility(View.GONE);
			} else if (mode == 1) {
				holder.info2.setVisibility(View.GONE);
			}

			// Only the last ten characters of the serial are shown: a 14-character serial keeps
			// characters 4 to 13, and one of ten or fewer is shown whole. SERIAL must be present,
			// since its length is read directly.
			if (mode == 0) {
				holder.title.setText(displayName);
				int len = caption.length();
				String info2 = "";
				if (len - 10 >= 0) {
					info2 = caption.substring(len - 10, len);
				} else {
					info2 = caption;
				}
				holder.info2.setText(info2);
			} else if (mode == 7) {
				holder.title.setTextSize(16.0F);
				holder.title.setText(displayName);

				holder.info2.setTextSize(12.0F);
				holder.info2.setText(caption);
			} else if (mode == 2) {
				holder.title.setText(displayName);
				holder.info2.setText(caption);
			} else if (mode == 1) {
				holder.info1.setText(displayName);
				// STATUS "1" selects the online image and "0" the offline image; any other value
				// leaves the icon's current image.
				if (status != null) {
					if (status.equals("1"))
						holder.onlineIcon.setImageResource(R.drawable.on_line);
					else if (status.equals("0")) {
						holder.onlineIcon.setImageResource(R.drawable.off_line);
					}
				}
			} else if ((mode == 3) || (mode == 4) || (mode == 6) || (mode == ListModes.nameValue)) {
				holder.title.setText(displayName);
			}
			
			// A new listener is set on every bind, replacing the one from the row's previous use.
			holder.arrowIcon.setOnClickListener(new AdapterClickListener(this));
		}
		}
		return convertView;
	}

	public final boolean isEnabled(int position) {
		return true;
	}
}

/*
 * Shows the caller's list of HashMap rows as network_list_item views. Each row's "name" is
 * Base64-decoded for display, "security" is shown as is, and "quality" gets a " MHz" suffix. The
 * adapter keeps the caller's list object rather than a copy, so changes the owner makes appear
 * after notifyDataSetChanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.js.utility.Base64Encoder;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the terminal's Wi-Fi list: network name, security and frequency. The list is shown
 * as it stands at each refresh, so the owner changes it in place and notifies.
 */
public final class NetworkListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	private ArrayList items;

	public NetworkListAdapter(Context context, ArrayList al) {
		inflater = LayoutInflater.from(context);
		items = al;
	}

	public final int getCount() {
		// A null list counts as empty, so an adapter built before any data arrives shows no rows.
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Names are stored Base64-encoded; a name that does not decode is shown as stored.
	 */
	private static String decodeName(String name) {
		if (name == null) {
			return "";
		}
		try {
			// new String(byte[]) uses the platform default charset; any decoder exception falls
			// back to the stored text unchanged.
			return new String(Base64Encoder.decode(name.toCharArray()));
		} catch (Exception ex) {
			return name;
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only a first-time row is inflated; every field is
		// rewritten below, so no text from the earlier row survives.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.network_list_item, null);
		}
		HashMap map = (HashMap) items.get(position);
		((TextView) convertView.findViewById(R.id.tvNetworkName)).setText(decodeName((String) map.get("name")));
		((TextView) convertView.findViewById(R.id.tvNetworkSecurity)).setText((String) map.get("security"));
		((TextView) convertView.findViewById(R.id.tvNetworkQuality)).setText((String) map.get("quality") + " MHz");
		return convertView;
	}
}

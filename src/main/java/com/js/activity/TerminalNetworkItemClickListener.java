/*
 * Handles a tap on a Wi-Fi network in TerminalNetworkListActivity, reading wifi_param, name,
 * quality and security from the tapped entry of activity.networks. A network whose security is
 * "NONE" is sent to the terminal at once with an empty password; any other network goes through
 * the activity's password dialog.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

final class TerminalNetworkItemClickListener implements AdapterView.OnItemClickListener {
    private final TerminalNetworkListActivity activity;
	TerminalNetworkItemClickListener(TerminalNetworkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> viewGroup, View view, final int viewIndex, long viewId) {
		System.out.println(activity.getString(R.string.current_value) + viewIndex);
		// The checks skip taps with no matching entry: with five networks, a tap at index 5 does
		// nothing.
		if (activity.networks != null 
				&& activity.networks.size() != 0 
				&& activity.networks.size() > viewIndex) {
			String wifiParam = (String) activity.networks.get(viewIndex).get("wifi_param");
			final String name = (String) activity.networks.get(viewIndex).get("name");
			final String quality = (String) activity.networks.get(viewIndex).get("quality");
			final String security = (String) activity.networks.get(viewIndex).get("security");
			if ("NONE".equals(security)) {
				String title = activity.getString(R.string.prompt);
				String content = activity.getString(R.string.execution_instruction);
				ProgressDialog progressDialog = ProgressDialog.show(activity, title, content);
				// The result arrives on configHandler. The terminal is addressed by the activity's
				// remoteAddress, remotePort and serialNo.
				NetTasks.startWifiSet(activity.configHandler, progressDialog, activity.remoteAddress, activity.remotePort, activity.serialNo, wifiParam, name, quality, security, "");
			} else {
				activity.showPasswordDialog(wifiParam, name, quality, security);
			}
		}
	}
}

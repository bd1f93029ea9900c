package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * On a tap, an open network (security "NONE") is sent to the terminal at once with an empty
 * password. Any other network first asks for a password.
 */
final class TerminalNetworkItemClickListener implements AdapterView.OnItemClickListener {
    private final TerminalNetworkListActivity fListener;
	TerminalNetworkItemClickListener(TerminalNetworkListActivity paramTerminalNetworkListActivity) {
		fListener = paramTerminalNetworkListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> viewGroup, View view, final int viewIndex, long viewId) {
		System.out.println((new StringBuilder(String.valueOf(fListener.getString(R.string.current_value)))).append(viewIndex).toString());
		// Taps past the end of the current networks list, or on an empty list, are ignored.
		if (fListener.networks != null 
				&& fListener.networks.size() != 0 
				&& fListener.networks.size() > viewIndex) {
			String id = (String) fListener.networks.get(viewIndex).get("wifi_param");
			final String name = (String) fListener.networks.get(viewIndex).get("name");
			final String quality = (String) fListener.networks.get(viewIndex).get("quality");
			final String security = (String) fListener.networks.get(viewIndex).get("security");
			if ("NONE".equals(security)) {
				String title = fListener.getString(R.string.prompt);
				String content = fListener.getString(R.string.execution_instruction);
				ProgressDialog progressDialog = ProgressDialog.show(fListener, title, content);
				NetTasks.startWifiSet(fListener.configHandler, progressDialog, fListener.remoteAddress, fListener.remotePort, fListener.serialNo, id, name, quality, security, "");
			} else {
				fListener.showPasswordDialog(id, name, quality, security);
			}
		}
	}
}

/*
 * Refreshes TerminalListActivity when a message arrives. It first shows the current Wi-Fi SSID,
 * then rebuilds the terminal list according to msg.what. Code 0 resets
 * ApplicationEx.networkAnomalyCounter and fills a DeviceListAdapter with NAME and SERIAL rows from
 * ApplicationEx.getTerminalList. -1 and -2 set an empty adapter, and -1 also shows the error; -3
 * changes nothing more, and any other code only shows the error. Each new adapter is installed
 * with the activity's item click listener, the activity as scroll listener and no divider.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetworkUtils;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class TerminalListRefreshHandler extends Handler { 
    private final TerminalListActivity activity;
	TerminalListRefreshHandler(TerminalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
	        // The refresh button is released first, whatever the result code is.
	        activity.rightButton.setPressed(false);
	        String currentSsid = NetworkUtils.getWifiSsid(activity);
	        if (currentSsid != null) {
	            // An SSID containing Unknown/unknown or 0x/0X is shown as no current connection
	            // instead of as a network name.
	            if (currentSsid.contains("Unknown") || currentSsid.contains("unknown") || currentSsid.contains("0x") || currentSsid.contains("0X"))
	                activity.ssidView.setText(activity.getString(R.string.no_current_network_connection));
	            else {
	                // A quoted SSID loses both ends, so "\"Home\"" shows as Home.
	                if (currentSsid.startsWith("\"")) {
	                    String tempSSID =  currentSsid.substring(1, currentSsid.length() - 1);
	                    String ssid = activity.getString(R.string.network) + ": " + tempSSID;
	                    activity.ssidView.setText(ssid);
	                } else {
	                    String ssid = activity.getString(R.string.network) + ": " + currentSsid;
	                    activity.ssidView.setText(ssid);
	                }
	            }
	        } else {
	            activity.ssidView.setText(activity.getString(R.string.no_current_network_connection));
	        }
	        int errorCode = msg.what;
	        ArrayList<HashMap<String, String>> rows;
	        if (errorCode == 0) {
	            ApplicationEx.networkAnomalyCounter = 0;
	            // rows stays null when the stored list is missing or empty, so the adapter then
	            // gets null rather than an empty list.
	            rows = null;
	            ArrayList<HashMap<String, String>> terminalList = ApplicationEx.getTerminalList(activity);
				if (terminalList != null && terminalList.size() > 0) {
					rows = new ArrayList<HashMap<String, String>>();
					for (int j = 0; j < terminalList.size(); j++) {
						String serial = terminalList.get(j).get("SERIAL");
						String terminalName = terminalList.get(j).get("NAME");
						// Each row copies only NAME and SERIAL. The item click listener looks up
						// address and port in the stored list by the same index.
						HashMap<String, String> deviceMap = new HashMap<String, String>();
						deviceMap.put("NAME", terminalName);
						deviceMap.put("SERIAL", serial);
						rows.add(deviceMap);
					}
				}
	            DeviceListAdapter adapter = new DeviceListAdapter(activity, rows, 0);
	            activity.listView.setAdapter(adapter);
	            activity.listView.setOnItemClickListener(activity.itemClickListener);
	            activity.listView.setOnScrollListener(activity);
	            activity.listView.setDivider(null);
	            adapter.notifyDataSetChanged();
	        } else if (errorCode == -1) {
	            DeviceListAdapter adapter = new DeviceListAdapter(activity, null, 0);
	            activity.listView.setAdapter(adapter);
	            activity.listView.setOnItemClickListener(activity.itemClickListener);
	            activity.listView.setOnScrollListener(activity);
	            activity.listView.setDivider(null);
	            adapter.notifyDataSetChanged();
	            // The list is emptied before the error is shown, so no stale terminals remain
	            // tappable under the message.
	            ErrorCodeUtil.showError(activity, errorCode);
	        } else if (errorCode == -2) {
	            DeviceListAdapter adapter = new DeviceListAdapter(activity, null, 0);
	            activity.listView.setAdapter(adapter);
	            activity.listView.setOnItemClickListener(activity.itemClickListener);
	            activity.listView.setOnScrollListener(activity);
	            activity.listView.setDivider(null);
	            adapter.notifyDataSetChanged();
	        } else if (errorCode == -3) {
	            // nothing to show
	        } else {
	            ErrorCodeUtil.showError(activity, errorCode);
	        }
        } catch (Exception ex) {}
	}
	
}

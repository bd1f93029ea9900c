package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetworkUtils;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Refreshes the SSID label and the terminal list. what 0 rebuilds the list, -1 and -2 empty it,
 * and -1 also shows an error. -3 leaves it as is, and any other value only shows an error.
 */
final class TerminalListRefreshHandler extends Handler { 
    private final TerminalListActivity fListener;
	TerminalListRefreshHandler(TerminalListActivity paramTerminalListActivity) {
		fListener = paramTerminalListActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception is dropped, leaving the views as they were at that point.
        try {
	        fListener.rightButton.setPressed(false);
	        String str2 = NetworkUtils.getWifiSsid(fListener);
	        if (str2 != null) {
	            // SSIDs holding "unknown" or a "0x" prefix are shown as no connection.
	            if (str2.contains("Unknown") || str2.contains("unknown") || str2.contains("0x") || str2.contains("0X"))
	                fListener.ssidView.setText(fListener.getString(R.string.no_current_network_connection));
	            else {
	                // A quoted SSID loses both ends, so "\"Home\"" shows as Home.
	                if (str2.startsWith("\"")) {
	                    String tempSSID =  str2.substring(1, str2.length() - 1);
	                    String ssid = (new StringBuilder(String.valueOf(fListener.getString(R.string.network)))).append(": ").append(tempSSID).toString();
	                    fListener.ssidView.setText(ssid);
	                } else {
	                    String ssid = (new StringBuilder(String.valueOf(fListener.getString(R.string.network)))).append(": ").append(str2).toString();
	                    fListener.ssidView.setText(ssid);
	                }
	            }
	        } else {
	            fListener.ssidView.setText(fListener.getString(R.string.no_current_network_connection));
	        }
	        int i = msg.what;
	        ArrayList<HashMap<String, String>> localArrayList;
	        if (i == 0) {
	            ApplicationEx.networkAnomalyCounter = 0;
	            localArrayList = null;
	            ArrayList<HashMap<String, String>> terminalList = ApplicationEx.getTerminalList(fListener);
				if (terminalList != null && terminalList.size() > 0) {
					// Only NAME and SERIAL are copied into rows. With no terminals, the adapter
					// receives null.
					localArrayList = new ArrayList<HashMap<String, String>>();
					for (int j = 0; j < terminalList.size(); j++) {
						String str4 = terminalList.get(j).get("SERIAL");
						String networkName = terminalList.get(j).get("NAME");
						HashMap<String, String> deviceMap = new HashMap<String, String>();
						deviceMap.put("NAME", networkName);
						deviceMap.put("SERIAL", str4);
						localArrayList.add(deviceMap);
					}
				}
	            // Each refresh installs a new adapter and re-attaches the click and scroll
	            // listeners.
	            DeviceListAdapter localc = new DeviceListAdapter(fListener, localArrayList, 0);
	            fListener.listView.setAdapter(localc);
	            fListener.listView.setOnItemClickListener(fListener.itemClickListener);
	            fListener.listView.setOnScrollListener(fListener);
	            fListener.listView.setDivider(null);
	            localc.notifyDataSetChanged();
	        } else if (i == -1) {
	            DeviceListAdapter localc = new DeviceListAdapter(fListener, null, 0);
	            fListener.listView.setAdapter(localc);
	            fListener.listView.setOnItemClickListener(fListener.itemClickListener);
	            fListener.listView.setOnScrollListener(fListener);
	            fListener.listView.setDivider(null);
	            localc.notifyDataSetChanged();
	            ErrorCodeUtil.showError(fListener, i);
	        } else if (i == -2) {
	            DeviceListAdapter localc = new DeviceListAdapter(fListener, null, 0);
	            fListener.listView.setAdapter(localc);
	            fListener.listView.setOnItemClickListener(fListener.itemClickListener);
	            fListener.listView.setOnScrollListener(fListener);
	            fListener.listView.setDivider(null);
	            localc.notifyDataSetChanged();
	        } else if (i == -3) {
	            // nothing to show
	        } else {
	            ErrorCodeUtil.showError(fListener, i);
	        }
        } catch (Exception ex) {}
	}
	
}

/*
 * Wraps the system WifiManager to switch Wi-Fi on, build WPA-PSK configurations, find networks by
 * SSID and connect to them. The constructor enables Wi-Fi if it is off and stores a snapshot of
 * the connection info. scanResults is shared state: scanNetworks and findSsidByTail both overwrite
 * it, and getScanResults returns whichever of them ran last. createWpaConfiguration removes any
 * saved network that findConfiguredNetwork matches before returning a configuration for
 * addAndEnableNetwork.
 */
package com.js.utility;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * WiFi管理，用于管理AP配置，扫描，连接
 */
public final class WifiAdmin {
	public final int NONE = 0;
	public final int WEP = 1;
	public final int WPA = 2;
	public final int WPA2 = 3;

	public final int KEY_WEP = 1;
	public final int KEY_WPA = 2;
	public final int KEY_WPA2 = 3;

	// 定义WifiManager对象
	private WifiManager wifiManager;

	// 定义WifiInfo对象
	private WifiInfo connectionInfo;

	// 扫描出的网络连接列表
	private List scanResults;
	private ScanResult currentScan;

	// 网络连接列表
	private List configuredNetworks;

	private StringBuffer buffer = new StringBuffer();

	public WifiAdmin(Context context) {
		this.wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if(!this.wifiManager.isWifiEnabled()){
			this.wifiManager.setWifiEnabled(true);
		}
		this.connectionInfo = this.wifiManager.getConnectionInfo();
	}

	/**
	 * SSID and key are wrapped in double quotes, the form WifiManager expects for text values, and
	 * both TKIP and CCMP ciphers are allowed. Because removal uses findConfiguredNetwork's loose
	 * matching, a saved network whose SSID merely contains the given one can also be removed.
	 */
	public final WifiConfiguration createWpaConfiguration(String ssid,
			String password) {
		// 需要先在网络连接中清除现有的同名网络连接
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		config.SSID = "\"" + ssid + "\"";
		WifiConfiguration tempConfig = this.findConfiguredNetwork(ssid);      
        if (tempConfig != null) {   
        	wifiManager.removeNetwork(tempConfig.networkId);  
        	wifiManager.saveConfiguration();
        } 
		config.preSharedKey = "\"" + password + "\"";
		config.hiddenSSID = true;
		config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		config.allowedPairwiseCiphers
				.set(WifiConfiguration.PairwiseCipher.TKIP);
		config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		config.allowedPairwiseCiphers
				.set(WifiConfiguration.PairwiseCipher.CCMP);
		config.status = WifiConfiguration.Status.ENABLED;
		return config;
	}
	
	// 按最后6个字符（不区分大小写）在扫描结果中查找SSID
	public final String findSsidByTail(String greedyString) {
		if(greedyString==null || "".equals(greedyString)) return null;
		ScanResult targetResult=null;
		if(greedyString!=null && !"".equals(greedyString)
				&& greedyString.length()>=6){
			greedyString=greedyString.substring(greedyString.length()-6,greedyString.length()).toLowerCase();
			scanResults = this.wifiManager.getScanResults();
			if (scanResults!=null) {
				for (int i = 0; i < scanResults.size(); i++) {
					currentScan = (ScanResult) scanResults.get(i);
					String s=currentScan.SSID;
					Log.d("","getScanResult ssid="+s+",capabilities="+currentScan.capabilities);
					if(s!=null && !"".equals(s)){
						s=s.replaceAll("\"", "");
						if(s.length()>=6 && s.substring(s.length()-6,s.length()).toLowerCase().equals(greedyString)){
							targetResult=currentScan;
							break;
						}
					} 
				}
			} 
		}
		if(targetResult!=null) return targetResult.SSID;
		else return null;
	}

	// 打开WIFI
	public final void ensureWifiEnabled() {
		if (!this.wifiManager.isWifiEnabled()) {
			this.wifiManager.setWifiEnabled(true);
		}
	}

	// 添加指定网络
	public final boolean addAndEnableNetwork(WifiConfiguration wcg) {
		int netId = this.wifiManager.addNetwork(wcg);
		// Passing true to enableNetwork also disables the other configured networks.
		return this.wifiManager.enableNetwork(netId, true);
	}
	
	public final int getWifiState(){
		return this.wifiManager.getWifiState();
	}
	
	/**
	 * Checks each saved network in list order: exact, quoted and double-quoted SSID comparisons
	 * ignore case, but the final containment test is case-sensitive; returns the first hit.
	 */
	public final WifiConfiguration findConfiguredNetwork(String ssid){
		List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
		// null while Wi-Fi is still turning on
		if (configuredNetworks == null) return null;
		for (WifiConfiguration wifiConfiguration : configuredNetworks) {
			if(wifiConfiguration.SSID.equalsIgnoreCase(ssid) || 
					wifiConfiguration.SSID.equalsIgnoreCase("\"" + ssid + "\"") || 
					wifiConfiguration.SSID.equalsIgnoreCase("\"\"" + ssid + "\"\"") ||
					wifiConfiguration.SSID.contains(ssid)) return wifiConfiguration;
		}
		return null;
	}
	
	public final boolean updateAndEnableNetwork(WifiConfiguration wcg) {
		// Relies on the networkId the configuration already carries, so it must come from the
		// saved list, for example via findConfiguredNetwork.
		int netId = wcg.networkId;
		this.wifiManager.setWifiEnabled(true);
		this.wifiManager.updateNetwork(wcg);
	    return this.wifiManager.enableNetwork(netId, true);
	}

	public final void scanNetworks() {
		// startScan only requests a scan, so the results read right after it may still be those of
		// an earlier scan.
		this.wifiManager.startScan();
		this.scanResults = this.wifiManager.getScanResults();
		if (scanResults != null) {
			Log.i("WifiAdmin", "当前区域存在无线网络，请查看扫描结果");
		} else {
			Log.i("WifiAdmin", "当前区域没有无线网络");
		}
		// 获得配置好的网络
		configuredNetworks = this.wifiManager.getConfiguredNetworks();
	}
	
	public final void startScan(){
		this.wifiManager.startScan();
	}
	
	/**
	 * Null until scanNetworks or findSsidByTail has stored results.
	 */
	public final List getScanResults() {
		return scanResults;
	}

	public final WifiInfo getConnectionInfo() {
		// Asks the manager again on every call instead of returning the snapshot kept in
		// connectionInfo.
		return wifiManager.getConnectionInfo();
	}


}

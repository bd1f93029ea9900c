/*
 * Central Android application object that stores app settings and exposes shared static state and
 * helpers to the app's screens. Static helpers read the terminal, appliance, device-status and
 * IR-appliance tables through DatabaseHelper into lists of maps or IrAppliance objects, and
 * getOnlineAppliances joins two of those lists. Instance methods keep settings such as account,
 * region, Wi-Fi SSID, selected appliance channel and version flags in the preference file named
 * after the package. A second preference file per appliance is named "sn-channel" by buildSnKey.
 * The IR controller and several caches are static, so every caller in the process sees the same
 * objects.
 */
package com.js.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.util.Log;

import com.dalveria.ir.device.IrAppliance;
import com.dalveria.ir.device.IrController;
import com.js.utility.DatabaseHelper;
import com.js.utility.NetworkUtils;
import com.js.utility.WifiAdmin;
import com.js.vandelo_domestic.R;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

public class ApplicationEx extends Application {

	// native libraries are loaded before the IR controller below is created
	static {
		try {
			System.loadLibrary("AesJNI");
			System.loadLibrary("IrdaJNI");
		} catch (UnsatisfiedLinkError e) {
			Log.d("AesJNI", "AesJNI library not found");
		}

	}
	
    /**
     * Set by onCreate on first creation only, so getInstance returns null until the framework has
     * created the application.
     */
    private static ApplicationEx instance = null;
    private AppCallback          callback = new DefaultCallback(this);

    /**
     * Preference key for the first-run flag in the package preference file; isFirstRun treats a
     * missing key as true.
     */
    private final String         firstRunKey    = "key_is_first";
    /**
     * Kept in memory and written and read together with newVersion by saveNetworkState and
     * loadNetworkState.
     */
    public static int             networkAnomalyCounter = 0;

    /**
     * Province, city and datetime in that order. getRegion reloads all three from preferences
     * while the city slot is empty.
     */
    private String []            regionInfo    = {"","",""};

    /**
     * Holds user name, password and barcode in that order, matching setUserInfo and saveUserInfo.
     */
    private String []            userInfo      = {"","",""};
 
    /**
     * Paired with networkAnomalyCounter in saveNetworkState and loadNetworkState; the key is
     * "NewVersion".
     */
    public static boolean         newVersion = false;
    
    public static String          aboutFileName = "aboutsoftware.txt";
        
    /**
     * Replaced by initIrDevice, which sets it to null when no emitter from 1 to 4 can be selected,
     * so readers must null-check it after that call.
     */
    public static IrController    irDevice = new  IrController();

    private Dialog                dialog = null;  
    
    /**
     * Held only in memory; saveLastSelectedIndex writes a separate "last_selected_index"
     * preference and does not change this field.
     */
    public static int             selectedIndex = 0;
    
    /**
     * Refilled by loadIrApplianceList, and getIrApplianceList returns this same list object rather
     * than a copy.
     */
    private static List           irApplianceList = new ArrayList();
    
    public static String          pendingValue = "";
    
    /**
     * Process-wide map shared by every caller for the life of the process.
     */
    public  static HashMap<String, Object>      cache = new HashMap<String, Object>();
    
    /**
     * Joins the stored "sn" preference and the suffix with a hyphen; with sn "A1" and suffix "5"
     * the result is "A1-5". clearPreferences uses it as the name of a per-appliance preference
     * file.
     */
    public static String buildSnKey(Context context, String suffix)
    {
    	return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("sn", "") + "-" + suffix;
    }
    
    /**
     * Scans the appliance table for the first row whose CHANNELID equals channelid and returns its
     * TYPE. The type argument only has to be non-null for a match to count.
     */
    public static String getApplianceType(Context context, String channelid, String type)
    {
      	ArrayList arrayList = getApplianceList(context);
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				Map map = (Map) arrayList.get(i);
				if (channelid != null
						&& type != null
						&& channelid.equals(map
								.get("CHANNELID")))
					return (String) map.get("TYPE");
			}
		}
		// Returned when the table is empty or missing, when either argument is null, or when no
		// row matches.
		return "1";
    }
    
    //原型：void startActivityClearTop(Context context, Class className)
	//用途：执行显示新的界面
    public static void startActivityClearTop(Context context, Class className)
	{
		Intent intent = new Intent();
		intent.setClass(context, className);
		// With CLEAR_TOP, if the target activity already exists in the task, the activities above
		// it are finished instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
    /**
     * Gives the same "sn-channel" form as buildSnKey, with the channel taken from the saved
     * ApplianceChannelID preference.
     */
    public static String getApplianceKey(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		String serial = pref.getString("sn", "");
		String channelid = pref.getString("ApplianceChannelID", "");
		return serial + "-" + channelid;
	}
    public static void setSelectedIndex(int index) {
    	selectedIndex = index;
    }

	// returns null when the table gives no cursor or no rows
	public static ArrayList getTerminalList(Context context) 
	{
		Cursor myData = null;
		DatabaseHelper db;
		db = new DatabaseHelper();
		ArrayList deviceList;
		deviceList = new ArrayList();
		try 
		{
			myData = DatabaseHelper.queryTable(context, "TERMINAL_LIST");
			if (myData != null) 
			{
				// An empty table gives null rather than an empty list, so callers must check for
				// null before reading the size.
				if (myData.getCount() == 0) 
				{
					myData.close();
					myData = null;
					deviceList = null;
				} 
				else 
				{
					// The do-while reads the current row before moving, so the cursor from
					// queryTable must already be on its first row.
					do 
					{
						String name = myData.getString(myData.getColumnIndex("NAME"));
                        				String serial = myData.getString(myData.getColumnIndex("SERIAL"));
                        				String rAddr = myData.getString(myData.getColumnIndex("RemoteAddress"));
                        				String rPort = myData.getString(myData.getColumnIndex("RemotePort"));
                        				String dVersion = myData.getString(myData.getColumnIndex("Version"));
                        				String isConSvr = myData.getString(myData.getColumnIndex("IsConSvr"));
                        				
                        				HashMap<String, Object> map = new HashMap<String, Object>();
                        				map.put("NAME", name);
                        				map.put("SERIAL", serial);
                        				map.put("RemoteAddress", rAddr);
                        				map.put("RemotePort", rPort);
                        				map.put("Version", dVersion);
                        				map.put("IsConSvr", isConSvr);
                      				
                        				deviceList.add(map);
					} while (myData.moveToNext());
					myData.close();
				}
			}
			else
			{
				deviceList = null;
			}
		} 
		catch (Exception ex) 
		{
			// After a failure mid-scan the method still returns the list holding the rows read so
			// far.
			ex.printStackTrace();
			if (myData != null) {
				myData.close();
			}
		} finally {
			// The helper is closed on every path, including after an exception.
			db.close();
		}
		return deviceList;
	}
	
	// returns null when the table gives no cursor or no rows
	public static ArrayList getApplianceList(Context context) {
			Cursor myData = null;
			DatabaseHelper db;
			db = new DatabaseHelper();
			ArrayList applianceList;
			applianceList = new ArrayList();
			try {
				// Each stored column is URL-encoded and is decoded as UTF-8 before use; for
				// example "Living%20Room" becomes "Living Room".
				myData = DatabaseHelper.queryTable(context, "APPLIANCE_LIST");
				if (myData != null) {
					if (myData.getCount() == 0) {
						myData.close();
						myData = null;
						applianceList = null;
					} else {
						do {
							String name = myData
									.getString(myData
											.getColumnIndex("NAME"));
							String code = myData
									.getString(myData
											.getColumnIndex("CODE"));
							String channelid = myData
									.getString(myData
											.getColumnIndex("CHNID"));
							String type = myData.getString(myData
									.getColumnIndex("TYPE"));
							HashMap map = new HashMap();
							String namevalue = URLDecoder.decode(name, "UTF-8");
							String codevalue = URLDecoder.decode(code, "UTF-8");
							String channelidvalue = URLDecoder.decode(channelid,
									"UTF-8");
							String typevalue = URLDecoder.decode(type, "UTF-8");
							map.put("NAME", namevalue);
							map.put("CODE", codevalue);
							// The CHNID column is exposed under the map key CHANNELID, which
							// getApplianceType, getApplianceName and getOnlineAppliances all match
							// on.
							map.put("CHANNELID", channelidvalue);
							map.put("TYPE", typevalue);
							applianceList.add(map);
						} while (myData.moveToNext());
						myData.close();
					}
				} else {
					applianceList = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				if (myData != null) {
					myData.close();
				}
			} finally {
				db.close();
			}

			return applianceList;
		}
	public static boolean isNewVersion()
	{
		return newVersion;
	}
	  // returns null when the table gives no cursor or no rows
	  public static ArrayList getDeviceStatusList(Context context)
	  {
	    Cursor myData = null;
	    DatabaseHelper db = new DatabaseHelper();

	    ArrayList statusList = new ArrayList();
	    try
	    {
	      myData = DatabaseHelper.queryTable(context, "DEVICE_STATUS_LIST");
	      if (myData != null)
	      {
	        if (myData.getCount() == 0)
	        {
	          myData.close();
	          myData = null;
	          statusList = null;
	        }
	        else
	        {
	          do {
	            String id = myData.getString(myData.getColumnIndex("id"));
	            String status = myData.getString(myData.getColumnIndex("status"));
	            HashMap map = new HashMap();
	            // Columns "id" and "status" are exposed as upper-case keys ID and STATUS for
	            // getOnlineAppliances.
	            map.put("ID", id);
	            map.put("STATUS", status);
	            statusList.add(map);
	          }
	          while (myData.moveToNext());
	          myData.close();
	        }
	      }
	      else
	      {
	        statusList = null;
	      }
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	      if (myData != null)
	        myData.close();
	    }
	    finally {
	      db.close();
	    }

	    return statusList;
	  }

	  /**
	   * Joins appliances to device statuses by CHANNELID equal to ID. The result is never null: it
	   * is empty when either table yields null.
	   */
	  public static ArrayList getOnlineAppliances(Context context)
	  {
	    ArrayList onlineList = new ArrayList();

	    ArrayList applianceList = getApplianceList(context);
	    ArrayList deviceStatusList = getDeviceStatusList(context);

	    if ((applianceList == null) || (deviceStatusList == null))
	    {
	      return onlineList;
	    }

	    for (int i = 0; i < applianceList.size(); i++) {
	      String channelidvalue = (String)((HashMap)applianceList.get(i)).get("CHANNELID");
	      String typevalue = (String)((HashMap)applianceList.get(i)).get("TYPE");
	      // only the first status entry with a matching id is considered
	      for (int j = 0; j < deviceStatusList.size(); j++)
	      {
	        String id = (String)((HashMap)deviceStatusList.get(j)).get("ID");
	        if (!id.equals(channelidvalue)) {
	          continue;
	        }
	        String status = 
	          (String)((HashMap)deviceStatusList.get(j)).get("STATUS");
	        // A type "2" appliance is kept for any status. Other types are kept only for status
	        // "0" or "1"; for example type "1" with status "3" is dropped, and later status rows
	        // are not checked.
	        if ((!typevalue.equals("2")) && (!status.equals("0")) && (!status.equals("1")))
	          break;
	        HashMap map = new HashMap();
	        String namevalue = (String)((HashMap)applianceList.get(i)).get("NAME");
	        String codevalue = (String)((HashMap)applianceList.get(i)).get("CODE");
	        String channelidvalue1 = (String)((HashMap)applianceList.get(i)).get("CHANNELID");
	        String typevalue1 = (String)((HashMap)applianceList.get(i)).get("TYPE");

	        Log.d(ApplicationEx.class.getName(), 
	          "name=" + namevalue + ",CODE=" + codevalue + 
	          ",CHANNELID=" + channelidvalue1 + ",TYPE=" + typevalue1 + 
	          ",STATUS=" + status);

	        map.put("NAME", namevalue);
	        map.put("CODE", codevalue);
	        map.put("CHANNELID", channelidvalue1);
	        map.put("TYPE", typevalue1);
	        map.put("STATUS", status);

	        onlineList.add(map);
	        // Stopping here means each appliance appears at most once, with the status of its
	        // first matching row.
	        break;
	      }

	    }

	    return onlineList;
	  }
	
	public static ApplicationEx getInstance() {
        return instance;
    }
	
	/**
	 * Prints device model, SDK and board to standard output, then probes emitters.
	 */
	public static boolean initIrDevice(Context context) {
		
		 System.out.println("Product Model: " + Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
		 System.out.println(Build.BOARD); 
		 
		if (irDevice == null) {
			irDevice = new IrController();
		}

		// The && chain stops at the first emitter that selects successfully, so emitters are tried
		// in order 1, 2, 3, 4.
		if (!ApplicationEx.irDevice.selectEmitter(context, 1)
				&& !ApplicationEx.irDevice.selectEmitter(context, 2)
				&& !ApplicationEx.irDevice.selectEmitter(context, 3)
				&& !ApplicationEx.irDevice.selectEmitter(context, 4)) {
			irDevice = null;
		}
		// The result is true on both paths; whether an emitter was found shows only in irDevice
		// being null or not.
		return true;
	}
	
	public static boolean loadIrApplianceList(Context context) {
		// Clearing first means an empty or missing table leaves the shared list empty.
		irApplianceList.clear();
		DatabaseHelper db = new DatabaseHelper();
		Cursor cursor = null;
		try {
			DatabaseHelper db2 = new DatabaseHelper();
			// Creates the table on first use, so the query below finds it, possibly empty.
			if (!db2.tableExists(context, "IRDEV_LIST_2")) {
				db2.execSql(context,
						"CREATE TABLE IF NOT EXISTS IRDEV_LIST_2(id INTEGER PRIMARY KEY, name TEXT ,common_type TEXT,appliance_type INTEGER,wind_type INTEGER,key_type INTEGER,status TEXT)");
			}

			cursor = DatabaseHelper.queryTable(context, "IRDEV_LIST_2");
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					cursor.close();
					cursor = null;
					// False means no rows; the finally block still closes the helper.
					return false;
				} else {
					do {
						String namevalue = cursor.getString(cursor
								.getColumnIndex("name"));
						String applianceIndex = cursor.getString(cursor
								.getColumnIndex("common_type"));
						int fileIndex = cursor.getInt(cursor
								.getColumnIndex("id"));
						int applianceType = cursor.getInt(cursor
								.getColumnIndex("appliance_type"));
						int windType = cursor.getInt(cursor
								.getColumnIndex("wind_type"));
						int keyType = cursor.getInt(cursor
								.getColumnIndex("key_type"));
						// The status column is read but its value is not kept.
						cursor.getString(cursor
								.getColumnIndex("status"));
						IrAppliance app = new IrAppliance(namevalue, applianceIndex,applianceType,windType,keyType);
						// The row id becomes the appliance's fileIndex.
						app.fileIndex = fileIndex;
						irApplianceList.add(app);

					} while (cursor.moveToNext());
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
			// An exception returns true, with the list holding whatever rows were added before the
			// failure.
			return true;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return true;
	}
	
	
	public static int getSelectedIndex() {
		return selectedIndex;
	}
	
	public static List getIrApplianceList() {
		return irApplianceList;
	}
	
	/**
	 * Concatenates three strings: the in_process_of text, the string for the given resource id,
	 * then the ellipsis text.
	 */
	public final String getProcessingText(int value) {

		return getString(R.string.in_process_of) + getString(value)
				+ getString(R.string.ellipsis);
	}

	/**
	 * The preference key is a fixed prefix followed by the id in decimal, so id 3 gives a key
	 * ending in "_3"; getSavedDataId reads the same key.
	 */
	public final void saveDataId(int id, String magic) {
		SharedPreferences.Editor editor = getSharedPreferences(
				getPackageName(), MODE_PRIVATE).edit();
		editor.putString(String.format("MIDEA_DATA_ID_%d", id), magic);
		editor.commit();
	}

	/**
	 * Does nothing when no SSID was saved by saveSsid. Otherwise, if that network is among the
	 * configured networks, WifiAdmin updates and enables it.
	 */
	public final void clearSavedWifi(Context context) {

		WifiAdmin wifiAdmin = new WifiAdmin(context);
		SharedPreferences pref = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);
		String ssid = pref.getString("ssid", "");
		if ((ssid == null) || ("".equals(ssid)))
			return;
		WifiConfiguration wifiCfg = wifiAdmin.findConfiguredNetwork(ssid);
		if (wifiCfg != null)
			wifiAdmin.updateAndEnableNetwork(wifiCfg);
	}

	/**
	 * The single OK button hands page, cls and context to OkClickListener, which decides what
	 * happens after the tap.
	 */
	public final void showConfirmDialog(Context context, String title,
			String message, boolean page, Class cls) {
		String ok = context.getString(R.string.ok);
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new OkClickListener(this, page, cls,context)).show();
	}

    public final void saveSsid(String value) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("ssid", value);
		editor.commit();
	}
    
	/**
	 * Writes the channel and code in one commit, so getApplianceChannelId and getApplianceCode
	 * change together.
	 */
	public final void saveApplianceChannel(String channelid,String code) {
		SharedPreferences.Editor editor = getSharedPreferences(
				getPackageName(), MODE_PRIVATE).edit();
		editor.putString("ApplianceChannelID", channelid);
		editor.putString("ApplianceCode", code);
		editor.commit();
	}

    /**
     * Updates the in-memory cache and the preferences at once, so getRegion will not reload while
     * the city is non-empty.
     */
    public final void saveRegion(String province,String city,String datetime) {
    	regionInfo[0] = province;
		regionInfo[1] = city;
		regionInfo[2] = datetime;
		
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("CityName", city);
		editor.putString("ProvinceName", province);
		editor.putString("Datetime", datetime);
		editor.commit();
	}
	
	/**
	 * Every key must be a String and every value a String; a value of another type throws before
	 * commit, so none of the edits are written.
	 */
	public final void saveAll(Map map) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		Set<String> set = map.keySet();
    	for(String key:set)
    		editor.putString(key, ((String)map.get(key)));
		editor.commit();
	}
	public final void setCloseVoicePrompt(boolean set) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(),MODE_PRIVATE).edit();
		editor.putBoolean("CloseVoiceRecoPrompt", set);
		editor.commit();
	}
	
	/**
	 * Returns the cached array itself, so changes a caller makes to it alter what later calls
	 * return.
	 */
	public final String[] getRegion() {
		if(regionInfo[1].equals("")){
			SharedPreferences pref = getSharedPreferences(getPackageName(),MODE_PRIVATE);
			regionInfo[0] = pref.getString("ProvinceName", "");
			regionInfo[1] = pref.getString("CityName", "");
			regionInfo[2] = pref.getString("Datetime", "");
		}
        return regionInfo;
	}
	
	/**
	 * Persists the two static fields; loadNetworkState restores them, with 0 and false when
	 * nothing was saved.
	 */
	public final void saveNetworkState() {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putInt("NetworkAnomalyCounter", networkAnomalyCounter);
		editor.putBoolean("NewVersion", newVersion);
		editor.commit();
	}
	
	/**
	 * A null or whitespace-only channel id leaves everything untouched. Otherwise the trimmed id
	 * names the per-appliance file through buildSnKey, and that whole file is cleared.
	 */
	public final void clearPreferences(Context context, String channelid)
	{
		String id = channelid;
		if (id == null)
			return;
		id = id.trim();
		if (id.length() > 0)
		{
			SharedPreferences shared = getSharedPreferences(buildSnKey(context, id), MODE_PRIVATE);
			shared.edit().clear().commit();
		}
	}

    public final void setFirstRun(boolean value) {
        // This writes the same file that isFirstRun reads.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(firstRunKey, value).commit();
    }
   
    /**
     * Only checks that the Wi-Fi address contains the text "192.168.31". A null address or any
     * other address shows the prompt dialog with page set to true and returns false.
     */
    public final boolean checkConnectedToDevice(Context context, Class cls) {

		boolean result = true;
		String ip = NetworkUtils.getWifiIpAddress(context);
		if (ip == null || !ip.contains("192.168.31")) {
			showConfirmDialog(context, getString(R.string.prompt),
					getString(R.string.after_you_mobile_phone_connected_to_the_terminal_device_on_the_network_then_set), true, cls);
			result = false;
		}
		return result;
	}
	
	/**
	 * Compares against the "VERSION_NANME" key that saveVersionName writes; both must use that
	 * exact spelling.
	 */
	public final boolean isSameVersion(String version)
	{
		return (getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("VERSION_NANME", "").equals(version));
	}
    
    /**
     * Returns the NAME of the first appliance whose CHANNELID equals the saved channel id, or ""
     * when the table is empty or nothing matches.
     */
    public final String getApplianceName(Context context) 
    {
		ArrayList applianceList = getApplianceList(context);
		String channelId = getApplianceChannelId();
		if ((applianceList != null) && (applianceList.size() > 0))
			for (int i = 0;; i++) {
				if (i >= applianceList.size())
					return "";
				Map appliance = (Map) applianceList.get(i);
				if (channelId == null)
					continue;
				if (channelId.equals(appliance
						.get("CHANNELID")))
					return (String) appliance.get("NAME");
			}
		return "";
	}
	
    public final void loadNetworkState() {
		SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		networkAnomalyCounter = pref.getInt("NetworkAnomalyCounter", 0);
		newVersion = pref.getBoolean("NewVersion", false);
	}

	public final void saveLastSelectedIndex(int index) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putInt("last_selected_index", index);
		editor.commit();
	}

	public final void saveVersionName(String version) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("VERSION_NANME", version);
		editor.commit();
	}

    /**
     * Gives "" for an id that saveDataId never stored.
     */
    public final String getSavedDataId(int id){
    	return getSharedPreferences(getPackageName(),MODE_PRIVATE).getString(String.format("MIDEA_DATA_ID_%d", id), "");
	}
	
	public final void saveApplianceChannelId(String channelId) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("ApplianceChannelID", channelId);
		editor.commit();
	}

    public final boolean isCloseVoicePrompt() {
		return getSharedPreferences(getPackageName(),MODE_PRIVATE).getBoolean("CloseVoiceRecoPrompt", false);
	}
	
	public final void saveUsername(String value) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("username", value);
		editor.commit();
	}

    public final void savePassword(String value) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("password", value);
		editor.commit();
	}
	
	public final boolean isFirstRun() {
		// A missing key reads as true, so a fresh install counts as first run until
		// setFirstRun(false) is called.
		return getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(firstRunKey, true);
	}

    /**
     * The same package-named file that every save and get method here uses.
     */
    public final SharedPreferences getPreferences() { 
    	return getSharedPreferences(getPackageName(), MODE_PRIVATE); 
    }
	
    public final void saveBarcode(String value) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("barcode", value);
		editor.commit();
	}

	public final String getBarcode() {
		return getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("barcode", "");
	}

	/**
	 * Holds user name, password and barcode in that order until saveUserInfo persists them. The
	 * barcode is the terminal serial the account was registered with, so it is saved as "sn".
	 */
	public final void setUserInfo(String[] info) {
		userInfo = info;
	}

	/**
	 * Requires setUserInfo to have supplied an array of at least three elements, or indexing
	 * throws. Slot 2 is stored under "sn", which buildSnKey and getApplianceKey read.
	 */
	public final void saveUserInfo() {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("username", userInfo[0]);
		editor.putString("password", userInfo[1]);
		editor.putString("sn", userInfo[2]);
		editor.commit();
	}

	public final String getApplianceChannelId() {
		return getSharedPreferences(getPackageName(),MODE_PRIVATE).getString("ApplianceChannelID", "");
	}

    public final void showNoNetworkDialog(Context context) {
		String title = getString(R.string.prompt);
		String message = getString(R.string.did_not_detect_a_network);
		String ok = getString(R.string.text_setting);
		String cancel = getString(R.string.cancel);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(ok, new SetNetworkListener(this, context))
				.setNegativeButton(cancel, new CancelListener(this));
		// A new dialog is built on each call and stored in the field, replacing the reference to
		// any earlier one.
		dialog = builder.create();
		if (!dialog.isShowing())
			dialog.show();
	}
	
	public final void saveCookieStore(String value) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
		editor.putString("CookieStore", value);
		editor.commit();
	}
	
	public final String readAssetText(String filename) {

		String result = "";
		// Reads the whole asset in one call sized by available(), and decodes it as UTF-8. Any
		// failure is printed and "" is returned.
		try (InputStream in = getResources().getAssets().open(filename)) {
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public final float getWidthScale() {
		// Width relative to a 320-pixel baseline; a 720-pixel-wide screen gives 2.25.
		return getResources().getDisplayMetrics().widthPixels / 320.0f;
	}

    public final float getScaledDensity() {
		return getResources().getDisplayMetrics().scaledDensity;
	}
    
    public final float getDensity() { 
    	return getResources().getDisplayMetrics().density; 
    }
    
    public final int getScreenWidth()
    {
    	return getResources().getDisplayMetrics().widthPixels;
    }
    
    public final int getScreenHeight()
    {
    	return getResources().getDisplayMetrics().heightPixels;
    }
	
    public final String getUsername() {
		return getSharedPreferences(getPackageName(),MODE_PRIVATE).getString("username", "");
	}
    
    @Override
    public void onCreate() {
    
    	super.onCreate();
    	// The guard keeps the first instance if onCreate runs again in the same process.
    	if (instance == null)
    		instance = this;
    }
    
    @Override
    public void onLowMemory() {
       
    	super.onLowMemory();
    }
    
    @Override
    public void onTerminate() {
    	
    	// Closes the databases held by DatabaseHelper before the framework's own teardown.
    	new DatabaseHelper().closeAll();
    	super.onTerminate();
    }
    
    public final String getCookieStore() {
		return getSharedPreferences(getPackageName(),MODE_PRIVATE).getString("CookieStore", "");
	}

	/**
	 * Holds the code written by saveApplianceChannel, or "" if none was saved.
	 */
	public final String getApplianceCode() {
		return getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("ApplianceCode", "");
	}

}

/*
 * Turns a power query result message into chart data and a text summary on PowerMainActivity. arg1
 * carries the result code, and only code 0 resets the network anomaly counter and reads the map in
 * obj. Each item's k and value feed a key-to-kWh map, the largest k, the largest kWh and a running
 * total. setMAChart, showSummary and chart.refresh then run in that order on every message, so a
 * failed result redraws the chart with an empty map, maxKwh 0 and maxk -1.
 */
package com.js.power;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.js.activity.ApplicationEx;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PowerResultHandler extends Handler {    
	final PowerMainActivity activity;
	
    PowerResultHandler(PowerMainActivity activity){
    	this.activity=activity;
    }
	

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int resultCode = msg.arg1;
		Log.d("", "power result=" + String.valueOf(resultCode));
		
		Map<Integer,Float> kvValueMap= new HashMap<Integer,Float>();

		float dayRate = 0f;
		float totalKwh = 0f;
		float maxKwh = 0f;
		int maxk = -1;
		Integer k;
		
		//response状态正常
		if (resultCode == 0) {
			ApplicationEx.networkAnomalyCounter = 0;

			if(msg.obj != null){
				@SuppressWarnings("unchecked")
				Map<String, Object> returnMap = (Map<String, Object>) msg.obj;
				
				// 电费费率                   
				if (returnMap.containsKey("items_rate")) {
					String items_rate = returnMap.get("items_rate").toString();
					
					BigDecimal decimal = new BigDecimal(items_rate);
					// Rounds the rate half up to two decimals, e.g. a rate string of "0.5681"
					// becomes 0.57.
					dayRate = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
					
                }
				//每个时段的用电量
				if (returnMap.containsKey("items")) {
					
					@SuppressWarnings("unchecked")
					List<Map<String,String>> itemsList = (List<Map<String,String>>) returnMap.get("items");
					
					
					if(itemsList != null && itemsList.size() > 0){
						float kwh ;
						for(Map<String,String> item:itemsList ){
							// A non-numeric k or value makes parseInt or parseFloat throw, and
							// handleMessage does not catch it.
							String value = item.get("value").toString();									
							k = Integer.parseInt(item.get("k").toString());
							
							// Tracks the largest k seen, including items whose value is blank, so
							// blank trailing items still widen the range.
							maxk = maxk <= k? k:maxk;
							// A blank value records 0 for that k without touching the total or the
							// maximum.
							if(value.equals("")) {
								kvValueMap.put(k,0f);
								continue;
							}else {			
								kwh = Float.parseFloat(value);
								// Negative readings are clamped to 0 before summing, e.g. values
								// 1.5, -2 and 3 give a total of 4.5 and a maximum of 3.
								if(kwh < 0) kwh = 0;
								totalKwh += kwh;
								kvValueMap.put(k,kwh);
								
								maxKwh = (maxKwh < kwh)? kwh: maxKwh;
							}
							
						}
									
					}						
				}
				
			}
			
		}
		
		activity.setMAChart(kvValueMap,maxKwh,maxk);
		
		activity.showSummary(totalKwh,dayRate);
		activity.chart.refresh();		
		
		return ;
	}

}

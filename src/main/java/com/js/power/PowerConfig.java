/*
 * Holds the power settings of a PowerConfigActivity: the price, the usage-limit switch, the limit
 * in degrees, the over-limit type, the run value and the run-monitor switch. The one-argument
 * constructor sets every value to zero, and ResetConfigClickListener relies on that; the other
 * constructor reads each value from SharedPreferences.
 */
package com.js.power;

import android.content.SharedPreferences;

/** 能耗配置 */
final class PowerConfig {
	final PowerConfigActivity activity;
	
	public PowerConfig(PowerConfigActivity activity)
	{
		this.activity = activity;
		this.electricityPrice = 0f;
		this.electricityUpOnOff = 0;
		this.electricityUpDegree = 0.0f; 
		this.electricityUpType = 0; 
		
		this.energyRunOnOff = 0;
		this.energyRunValue = 0;
	}
	
	/**
	 * Every value is stored as a string under a power_ key and parsed here. A missing key gives 0,
	 * while a stored string that is not a number makes parseFloat or parseInt throw
	 * NumberFormatException.
	 */
	public PowerConfig(PowerConfigActivity activity,SharedPreferences preferences)
	{
		this.activity = activity;
		
		electricityPrice = Float.parseFloat(preferences.getString("power_electricityPrice", "0"));
		electricityUpDegree = Float.parseFloat(preferences.getString("power_electricityUpDegree", "0"));
		electricityUpType = Integer.parseInt(preferences.getString("power_electricityUpType", "0"));
		electricityUpOnOff = Integer.parseInt(preferences.getString("power_electricityUpOnOff", "0"));
		energyRunValue = Integer.parseInt(preferences.getString("power_energyRunValue", "0"));
		energyRunOnOff = Integer.parseInt(preferences.getString("power_energyRunOnOff", "0"));
	}

	/** 电价 */
	float electricityPrice;

	/** 电量上限开关 */
	int electricityUpOnOff;

	/** 电量上限度数(单位度) */
	float electricityUpDegree;

	/** 电量超量类型 */
	int electricityUpType;

	/** 洗衣机运行状态 */
	int energyRunValue;

	/** 洗衣机运行状态监测开关 */
	int energyRunOnOff;

}

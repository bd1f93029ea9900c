/*
 * Carries a run time reply as twelve independent strings: three groups of days, hours, minutes and
 * seconds. The header and error code come from the parent types. Each value is stored as given,
 * with no range check or unit conversion, and stays null until its setter runs.
 */
package com.js.weather;

/**
 * 空调运行时间查询结果，由XmlParser.parseRunTime填写
 */
public final class RunTimeResult extends CodedMessageHeader {
	/**
	 * 上电时间的天
	 */
	private String powerOnDays = null;

	/**
	 * 上电时间的小时
	 */
	private String powerOnHours = null;

	/**
	 * 上电时间的分钟
	 */
	private String powerOnMinutes = null;

	/**
	 * 上电时间的秒
	 */
	private String powerOnSeconds = null;

	/**
	 * 累计运行时间的天
	 */
	private String totalRuntimeDays = null;

	/**
	 * 累计运行时间的小时
	 */
	private String totalRuntimeHours = null;

	/**
	 * 累计运行时间的分钟
	 */
	private String totalRuntimeMinutes = null;

	/**
	 * 累计运行时间的秒
	 */
	private String totalRuntimeSeconds = null;

	/**
	 * 本次运行时间的天
	 */
	private String thisRuntimeDays = null;

	/**
	 * 本次运行时间的小时
	 */
	private String thisRuntimeHours = null;

	/**
	 * 本次运行时间的分钟
	 */
	private String thisRuntimeMinutes = null;

	/**
	 * 本次运行时间的秒
	 */
	private String thisRuntimeSeconds = null;

	/**
	 * The powerOn setters take the four parts of the power-on time, one call per part.
	 */
	public void setPowerOnDays(String powerOnDays) {
		this.powerOnDays = powerOnDays;
	}

	public void setPowerOnHours(String powerOnHours) {
		this.powerOnHours = powerOnHours;
	}

	public void setPowerOnMinutes(String powerOnMinutes) {
		this.powerOnMinutes = powerOnMinutes;
	}

	public void setPowerOnSeconds(String powerOnSeconds) {
		this.powerOnSeconds = powerOnSeconds;
	}

	/**
	 * By the field comments, the totalRuntime group is the accumulated time that RunTimeDocument
	 * reads from screen_time_used.
	 */
	public void setTotalRuntimeDays(String totalRuntimeDays) {
		this.totalRuntimeDays = totalRuntimeDays;
	}

	public void setTotalRuntimeHours(String totalRuntimeHours) {
		this.totalRuntimeHours = totalRuntimeHours;
	}

	public void setTotalRuntimeMinutes(String totalRuntimeMinutes) {
		this.totalRuntimeMinutes = totalRuntimeMinutes;
	}

	public void setTotalRuntimeSeconds(String totalRuntimeSeconds) {
		this.totalRuntimeSeconds = totalRuntimeSeconds;
	}

	/**
	 * By the same comments, the thisRuntime group is the current run, matching runtime_this.
	 */
	public void setThisRuntimeDays(String thisRuntimeDays) {
		this.thisRuntimeDays = thisRuntimeDays;
	}

	public void setThisRuntimeHours(String thisRuntimeHours) {
		this.thisRuntimeHours = thisRuntimeHours;
	}

	public void setThisRuntimeMinutes(String thisRuntimeMinutes) {
		this.thisRuntimeMinutes = thisRuntimeMinutes;
	}

	public void setThisRuntimeSeconds(String thisRuntimeSeconds) {
		this.thisRuntimeSeconds = thisRuntimeSeconds;
	}

	/**
	 * @return the powerOnDays
	 */
	public String getPowerOnDays() {
		// Returns exactly what was set, e.g. "1" rather than a number, so parse it before
		// arithmetic.
		return powerOnDays;
	}

	/**
	 * @return the powerOnHours
	 */
	public String getPowerOnHours() {
		return powerOnHours;
	}

	/**
	 * @return the powerOnMinutes
	 */
	public String getPowerOnMinutes() {
		return powerOnMinutes;
	}

	/**
	 * @return the powerOnSeconds
	 */
	public String getPowerOnSeconds() {
		return powerOnSeconds;
	}

	/**
	 * @return the totalRuntimeDays
	 */
	public String getTotalRuntimeDays() {
		// A group is not filled all at once; one part can be set while the others are still null.
		return totalRuntimeDays;
	}

	/**
	 * @return the totalRuntimeHours
	 */
	public String getTotalRuntimeHours() {
		return totalRuntimeHours;
	}

	/**
	 * @return the totalRuntimeMinutes
	 */
	public String getTotalRuntimeMinutes() {
		return totalRuntimeMinutes;
	}

	/**
	 * @return the totalRuntimeSeconds
	 */
	public String getTotalRuntimeSeconds() {
		return totalRuntimeSeconds;
	}

	/**
	 * @return the thisRuntimeDays
	 */
	public String getThisRuntimeDays() {
		// Read the four thisRuntime parts together to show the current run's duration.
		return thisRuntimeDays;
	}

	/**
	 * @return the thisRuntimeHours
	 */
	public String getThisRuntimeHours() {
		return thisRuntimeHours;
	}

	/**
	 * @return the thisRuntimeMinutes
	 */
	public String getThisRuntimeMinutes() {
		return thisRuntimeMinutes;
	}

	/**
	 * @return the thisRuntimeSeconds
	 */
	public String getThisRuntimeSeconds() {
		// Seconds are not carried into minutes or days; each part is returned as received.
		return thisRuntimeSeconds;
	}
}

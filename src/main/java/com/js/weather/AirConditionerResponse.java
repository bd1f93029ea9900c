/*
 * Holds a run-power reply: four power readings kept as the text that was parsed, next to the coded
 * header fields from CodedMessageHeader. Nothing is converted or checked, and each reading stays
 * null until its setter runs, so readers must handle null and parse numbers themselves.
 */
package com.js.weather;

/**
 * 空调运行电量查询结果，由XmlParser.parseRunPower填写
 */
public final class AirConditionerResponse extends CodedMessageHeader {
	/**
	 * 超出用电量
	 */
	private String excessPower = null;

	/**
	 * 今日用电量
	 */
	private String usedPower = null;

	/**
	 * 累计用电量
	 */
	private String totalPower = null;

	/**
	 * 目标用电量
	 */
	private String targetPower = null;

	public void setExcessPower(String excessPower) {
		this.excessPower = excessPower;
	}

	public void setUsedPower(String usedPower) {
		this.usedPower = usedPower;
	}

	public void setTotalPower(String totalPower) {
		this.totalPower = totalPower;
	}

	public void setTargetPower(String targetPower) {
		this.targetPower = targetPower;
	}

	/**
	 * @return the excessPower
	 */
	public String getExcessPower() {
		return excessPower;
	}

	/**
	 * @return the usedPower
	 */
	public String getUsedPower() {
		return usedPower;
	}

	/**
	 * @return the totalPower
	 */
	public String getTotalPower() {
		return totalPower;
	}

	/**
	 * @return the targetPower
	 */
	public String getTargetPower() {
		return targetPower;
	}
}

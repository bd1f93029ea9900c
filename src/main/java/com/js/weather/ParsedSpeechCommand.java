/*
 * A plain holder for one speech recognition summary. Every field is a string, set independently
 * and null until its setter runs. Nothing here validates or links fields, so type and focus are
 * not forced to match.
 */
package com.js.weather;

/**
 * 语音识别结果的语义摘要，由XmlParser.parseSummary填写
 */
public final class ParsedSpeechCommand {
	/**
	 * cmd或air_control
	 */
	private String type = null;

	/**
	 * 整句命令
	 */
	private String order = null;

	/**
	 * open或close
	 */
	private String operation = null;

	/**
	 * 风速词
	 */
	private String windSpeed = null;

	/**
	 * 语义领域，与type相同
	 */
	private String focus = null;

	/**
	 * 模式词
	 */
	private String mode = null;

	/**
	 * 温度，或+、-、+N、-N
	 */
	private String temperature = null;

	/**
	 * 识别出的原句
	 */
	private String rawText = null;

	/**
	 * 摆风词
	 */
	private String swing = null;

	/**
	 * 睡眠词
	 */
	private String sleep = null;

	/**
	 * 定时词
	 */
	private String timer = null;

	/**
	 * 灯光词
	 */
	private String light = null;

	/**
	 * 置信度
	 */
	private String confidence = null;

	/**
	 * Per the field comment, either cmd or air_control; the setter accepts any string.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * The field comment allows an absolute value or a sign with an optional number, so callers
	 * must check the first character.
	 */
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setRawText(String rawText) {
		this.rawText = rawText;
	}

	public void setSwing(String swing) {
		this.swing = swing;
	}

	public void setSleep(String sleep) {
		this.sleep = sleep;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public void setLight(String light) {
		this.light = light;
	}

	/**
	 * Confidence is stored as text; convert it before comparing it to a threshold.
	 */
	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * @return the operation
	 */
	public String getOperation() {
		return operation;
	}

	/**
	 * @return the windSpeed
	 */
	public String getWindSpeed() {
		return windSpeed;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @return the temperature
	 */
	public String getTemperature() {
		// Returns the raw string, e.g. "26" or "+2"; check for a sign before treating it as a
		// temperature.
		return temperature;
	}
}

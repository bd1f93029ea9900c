/*
 * Holds one result code string, null until setResult runs.
 */
package com.js.weather;

/**
 * 云服务器通用应答结果，由XmlParser.parseResult填写
 */
public final class ResponseResult {
	/**
	 * 结果码，解析失败时为"102"
	 */
	private String result = null;

	public void setResult(String result) {
		this.result = result;
	}
}

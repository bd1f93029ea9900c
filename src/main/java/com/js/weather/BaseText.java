/*
 * Stores the common part of a cloud-server reply as four independent fields (the HTTP status and
 * the response element's code, encry and result attributes) with no validation or link between
 * them, so callers check the HTTP status to see whether a connection happened and the result code
 * to judge success.
 */
package com.js.weather;

/**
 * 云服务器应答的公共部分：HTTP状态码和应答报文根节点response的code、encry、result属性。
 * result为"0"表示成功，其余为服务器错误码；网络失败时HttpHelper写入客户端错误码
 * 100011～100015，应答无法解析时写入"102"。
 */
public class BaseText {
	/**
	 * HTTP状态码，未连接时为0
	 */
	private int httpStatus = 0;

	/**
	 * response节点code属性值
	 */
	private String code = null;

	/**
	 * response节点encry属性值，是否加密
	 */
	private String encry = null;

	/**
	 * response节点result属性值，结果码
	 */
	private String result = null;

	/**
	 * @return the httpStatus
	 */
	public int getHttpStatus() {
		// Stays 0 until setHttpStatus is called.
		return httpStatus;
	}

	/**
	 * @param httpStatus
	 *            the httpStatus to set
	 */
	public void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the encry
	 */
	public String getEncry() {
		return encry;
	}

	/**
	 * @param encry
	 *            the encry to set
	 */
	public void setEncry(String encry) {
		this.encry = encry;
	}

	/**
	 * 结果码，"0"为成功
	 * 
	 * @return the result
	 */
	public String getResultCode() {
		// Reads the field written by setResult: the getter and setter names differ, but they share
		// one field.
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}
}

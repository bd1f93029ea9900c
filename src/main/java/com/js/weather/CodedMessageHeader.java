/*
 * Adds a string error code to the message header and converts it to an int when read.
 */
package com.js.weather;

/**
 * 报文头之后带错误码的应答结果：setErrorCode()写入错误码，解析失败时为"102"。
 */
public abstract class CodedMessageHeader extends MessageHeader {
	/**
	 * 错误码，解析失败时为"102"
	 */
	String errorCode = null;

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 错误码转为整数：空为0（成功），不是数字为-1
	 */
	public int getErrorCode() {
		if (errorCode == null || errorCode.trim().length() == 0) {
			return 0;
		}
		try {
			// Example: " 102 " gives 102, while "abc" or "9999999999" (beyond int range) throws
			// NumberFormatException and gives -1.
			return Integer.parseInt(errorCode.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}

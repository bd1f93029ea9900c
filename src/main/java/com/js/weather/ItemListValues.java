/*
 * Adds the item list and the code and code_info texts to the header values.
 */
package com.js.weather;

import java.util.ArrayList;

/**
 * ItemListDocument解析得到的值：报文头、错误码和列表
 */
public class ItemListValues extends MessageHeaderValues {
	final ArrayList items = new ArrayList();

	/**
	 * code节点文本，错误码
	 */
	public String getCode() {
		return (String) values.get("code");
	}

	/**
	 * code_info节点文本，错误描述
	 */
	public String getCodeInfo() {
		return (String) values.get("code_info");
	}

	/**
	 * 列表，每项为HashMap
	 */
	public ArrayList getItems() {
		// Returns the live list, not a copy.
		return items;
	}
}

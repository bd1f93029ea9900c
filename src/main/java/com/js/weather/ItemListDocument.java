/*
 * Extends the flat parse with a list. Each element named itemName, matched case-insensitively,
 * becomes one HashMap appended to result.items in document order, and all other elements fall back
 * to name_attribute keys.
 */
package com.js.weather;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * 逐项成表的终端消息文档（家电列表、家电在线状态）：每个itemName节点生成一个列表项，
 * 其属性attributeNames[n]以keys[n]为键保存，不按“节点名_属性名”保存；其余节点同ElementValuesHandler。
 */
public abstract class ItemListDocument<V extends ItemListValues> extends ElementValuesHandler<V> {
	/** 列表项的节点名 */
	private final String itemName;
	/** 列表项节点的属性名 */
	private final String[] attributeNames;
	/** 列表项中各属性的键 */
	private final String[] keys;

	/**
	 * keys and attributeNames are parallel; the loop runs over keys.length, so attributeNames must
	 * be at least as long.
	 */
	ItemListDocument(String itemName, String[] attributeNames, String[] keys) {
		this.itemName = itemName;
		this.attributeNames = attributeNames;
		this.keys = keys;
	}

	@Override
	void otherElement(String localName, Attributes attributes) {
		if (localName.equalsIgnoreCase(itemName)) {
			HashMap item = new HashMap();
			for (int n = 0; n < keys.length; n++) {
				// An absent attribute puts a null value under its key.
				item.put(keys[n], attributes.getValue(attributeNames[n]));
			}
			this.result.items.add(item);
		} else {
			super.otherElement(localName, attributes);
		}
	}
}

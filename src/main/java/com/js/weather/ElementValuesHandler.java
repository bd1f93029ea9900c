/*
 * Turns a SAX message reply into one flat map of strings. elementStart stores message and body
 * attributes as header keys and passes every other element to otherElement, which subclasses may
 * override. elementEnd stores each child node's non-empty text under its name. Later puts
 * overwrite earlier ones, so a repeated node keeps only its last value.
 */
package com.js.weather;

import org.xml.sax.Attributes;

/**
 * 各应答文档（DevStatus1Document、DeviceStatusDocument、ApplianceListDocument等）共用的解析，XmlParser按文档读取getResult()。
 * message节点的属性按属性名保存（type、sub_type存为message_type、message_sub_type），body节点的属性
 * 按属性名保存（type存为body_type），其余节点的文本按节点名保存，属性按“节点名_属性名”保存。
 * 子类用newResult()生成本文档的取值对象；要把某种节点逐项成表的，覆盖otherElement()。
 */
public abstract class ElementValuesHandler<V extends DocumentValues> extends TextCollectingHandler<V> {

	/**
	 * 解析开始前为null，每次解析生成新的对象
	 */
	public V getResult() {
		return this.result;
	}

	@Override
	void elementStart(String localName, Attributes attributes) {
		if (localName.equalsIgnoreCase("message")) {
			for (int n = 0; n < attributes.getLength(); n++) {
				// Keys come from getQName while the element test uses localName, so a prefixed
				// attribute is stored with its prefix.
				String key = attributes.getQName(n);
				if (key.equals("type") || key.equals("sub_type")) {
					// The renaming keeps the message type apart from the body type and from a
					// child node named type.
					key = "message_" + key;
				}
				this.result.values.put(key, attributes.getValue(n));
			}
		} else if (localName.equalsIgnoreCase("body")) {
			for (int n = 0; n < attributes.getLength(); n++) {
				String key = attributes.getQName(n);
				if (key.equals("type")) {
					key = "body_type";
				}
				this.result.values.put(key, attributes.getValue(n));
			}
		} else {
			otherElement(localName, attributes);
		}
	}

	/**
	 * message、body以外的节点开始时：属性按“节点名_属性名”保存
	 */
	void otherElement(String localName, Attributes attributes) {
		for (int n = 0; n < attributes.getLength(); n++) {
			this.result.values.put(localName + "_" + attributes.getQName(n),
					attributes.getValue(n));
		}
	}

	@Override
	void elementEnd(String localName, String value) {
		// 只有子节点保存文本，message、body之间的空白不保存
		if (value.length() > 0 && !localName.equalsIgnoreCase("message")
				&& !localName.equalsIgnoreCase("body")) {
			this.result.values.put(localName, value);
		}
	}
}

/*
 * SAX callbacks that turn each element into a start hook and an end hook that carries the
 * element's trimmed text. Subclasses supply the result object and the hooks. The buffer is cleared
 * at every start and end tag. So a parent's value holds only the text after its last child closed,
 * and text before a child is lost.
 */
package com.js.weather;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 应答报文解析的公共部分：每次解析生成新的结果对象；节点开始时交给elementStart()，
 * 节点结束时把节点的文本（去掉首尾空白）交给elementEnd()。
 */
public abstract class TextCollectingHandler<T> extends DefaultHandler {
	/** 用于暂时存放当前元素的文本 */
	private StringBuilder text = new StringBuilder();
	/** 用于存放当前的对象 */
	T result = null;

	/**
	 * 生成本次解析的结果对象
	 */
	abstract T newResult();

	/**
	 * 节点开始：读取节点的属性
	 */
	abstract void elementStart(String localName, Attributes attributes);

	/**
	 * 节点结束：value为节点去掉首尾空白的文本
	 */
	abstract void elementEnd(String localName, String value);

	/* 读到Element的内容时会触发，CDATA可能分多次送达，因此累加 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
	}

	/* 文档开始时触发 */
	@Override
	public void startDocument() {
		// A new result replaces the old one at each document start, so a handler reused for a
		// second parse drops the first result.
		this.result = newResult();
	}

	/* 读到Element 开始标签时触发 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.text.setLength(0);
		elementStart(localName, attributes);

		super.startElement(uri, localName, qName, attributes);
	}

	/* 读到Element 结束标签时触发 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = this.text.toString().trim();
		this.text.setLength(0);
		elementEnd(localName, value);
	}
}

/*
 * Builds the province list in one SAX pass. Text accumulates between tags, and a province start
 * opens a fresh city list. Each city end adds its trimmed text, and the province end turns the
 * list into a ProvinceEntry appended to provinces.
 */
package com.js.weather;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析省份城市列表（assets/ProvincesAndCities.xml）：
 * <pre>
 * &lt;provinces&gt;
 *  &lt;province name="北京"&gt;&lt;city&gt;北京&lt;/city&gt;&lt;/province&gt;
 *  &lt;province name="广东"&gt;&lt;city&gt;广州&lt;/city&gt;&lt;city&gt;深圳&lt;/city&gt;&lt;/province&gt;
 * &lt;/provinces&gt;
 * </pre>
 * 每个province节点按文档顺序生成一个ProvinceEntry。
 */
public final class ListHandler extends DefaultHandler {
	/** 省份列表，元素为ProvinceEntry */
	public List provinces = new ArrayList();

	/** 用于暂时存放当前元素的文本 */
	private StringBuilder text = new StringBuilder();
	/** 当前省份名称 */
	private String provinceName = null;
	/** 当前省份的城市 */
	private List cities = new ArrayList();

	/* 读到Element的内容时会触发 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
	}

	/* 读到Element 开始标签时触发 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing here and after every end tag keeps whitespace, or text from a previous sibling,
		// out of the next element's value.
		this.text.setLength(0);
		if (localName.equalsIgnoreCase("province")) {
			this.provinceName = attributes.getValue("name");
			this.cities = new ArrayList();
		}

		super.startElement(uri, localName, qName, attributes);
	}

	/* 读到Element 结束标签时触发 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("city")) {
			// Trimming drops the indentation around each name.
			this.cities.add(this.text.toString().trim());
		} else if (localName.equalsIgnoreCase("province")) {
			// A province with no cities yields an empty array, never null.
			String[] names = (String[]) this.cities.toArray(new String[this.cities.size()]);
			this.provinces.add(new ProvinceEntry(this.provinceName, names));
		}
		this.text.setLength(0);
	}
}

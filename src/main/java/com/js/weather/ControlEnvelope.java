package com.js.weather;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析云服务器转发控制/查询命令的应答：根节点response的code、encry、result属性，
 * 子节点content的文本为终端的应答消息报文（CDATA）。
 */
public final class ControlEnvelope extends DefaultHandler {
	/** 用于暂时存放当前元素的文本 */
	private StringBuilder text = new StringBuilder();
	/** 用于存放当前的对象 */
	private TextContent response = null;

	/**
	 * 解析开始前为null，每次解析生成新的对象
	 */
	public TextContent getResponse() {
		return this.response;
	}

	/* 读到Element的内容时会触发，CDATA可能分多次送达，因此累加 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
	}

	/* 文档开始时触发 */
	@Override
	public void startDocument() {
		this.response = new TextContent();
	}

	/* 读到Element 开始标签时触发 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.text.setLength(0);
		if (localName.equalsIgnoreCase("response")) {
			this.response.setCode(attributes.getValue("code"));
			this.response.setEncry(attributes.getValue("encry"));
			this.response.setResult(attributes.getValue("result"));
		}

		super.startElement(uri, localName, qName, attributes);
	}

	/* 读到Element 结束标签时触发 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("content")) {
			this.response.setText(this.text.toString().trim());
		}
		this.text.setLength(0);
	}
}

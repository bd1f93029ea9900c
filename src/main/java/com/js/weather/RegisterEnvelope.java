package com.js.weather;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析云服务器的用户注册应答：
 * &lt;response code="0" encry="0" result="0"/&gt;
 */
public final class RegisterEnvelope extends DefaultHandler {
	/** 用于存放当前的对象 */
	private RegisterResult response = null;

	/**
	 * 解析开始前为null，每次解析生成新的对象
	 */
	public RegisterResult getResponse() {
		return this.response;
	}

	/* 文档开始时触发 */
	@Override
	public void startDocument() {
		this.response = new RegisterResult();
	}

	/* 读到Element 开始标签时触发 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("response")) {
			this.response.setCode(attributes.getValue("code"));
			this.response.setEncry(attributes.getValue("encry"));
			this.response.setResult(attributes.getValue("result"));
		}

		super.startElement(uri, localName, qName, attributes);
	}
}

package com.js.weather;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析云服务器的登录应答：根节点response的code、encry、result属性，
 * 子节点userId、userName、nickName、phone、email、id、sn、type、deviceId的文本。
 * deviceId中是家电列表消息报文（CDATA）。
 */
public final class LoginEnvelope extends DefaultHandler {
	/** 用于暂时存放当前元素的文本 */
	private StringBuilder text = new StringBuilder();
	/** 用于存放当前的对象 */
	private LoginResult response = null;

	/**
	 * 解析开始前为null，每次解析生成新的对象
	 */
	public LoginResult getResponse() {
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
		this.response = new LoginResult();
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
		String value = this.text.toString().trim();
		this.text.setLength(0);
		if (localName.equalsIgnoreCase("userId")) {
			this.response.setUserId(value);
		} else if (localName.equalsIgnoreCase("userName")) {
			this.response.setUserName(value);
		} else if (localName.equalsIgnoreCase("nickName")) {
			this.response.setNickName(value);
		} else if (localName.equalsIgnoreCase("phone")) {
			this.response.setPhone(value);
		} else if (localName.equalsIgnoreCase("email")) {
			this.response.setEmail(value);
		} else if (localName.equalsIgnoreCase("id")) {
			this.response.setId(value);
		} else if (localName.equalsIgnoreCase("sn")) {
			this.response.setSn(value);
		} else if (localName.equalsIgnoreCase("type")) {
			this.response.setType(value);
		} else if (localName.equalsIgnoreCase("deviceId")) {
			this.response.setDeviceId(value);
		}
	}
}

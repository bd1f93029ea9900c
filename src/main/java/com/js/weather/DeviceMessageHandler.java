/*
 * Builds one DeviceMessage from the SAX events of a device XML message. startDocument creates a
 * fresh result, startElement copies the attributes of message, body and week0 to week6 elements
 * into it, and characters appends the text of code and code_info elements while currentTag names
 * them. endElement blanks currentTag, so text that follows a closing tag is not appended. Call
 * getResult after the parse has finished. The handler can be reused, because each new document
 * starts a new result.
 */
package com.js.weather;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class DeviceMessageHandler extends DefaultHandler {
	/** 用于暂时存放当前正在处理的标签名 */
	private String currentTag;
	/** 用于存放当前的对象 */
	private DeviceMessage result = null;

	/**
	 * Null until a parse has started; during a parse it returns the object that is still being
	 * filled.
	 */
	public DeviceMessage getResult() {
		return this.result;
	}

	/* 读到Element的内容时会触发 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// Matches code and code_info case-sensitively, while startElement matches tags
		// case-insensitively. The parser may split one text over several calls, so each call
		// appends to the stored value.
		if (this.currentTag.equals("code")) {
			this.result.setCode((this.result.getCode() == null ? "" : this.result.getCode())
					+ new String(ch, start, length));
		} else if (this.currentTag.equals("code_info")) {
			this.result.setCodeInfo((this.result.getCodeInfo() == null ? "" : this.result.getCodeInfo())
					+ new String(ch, start, length));
		}
	}

	/* 文档结束时触发 */
	@Override
	public void endDocument() {
		System.out.println("======end=========");
	}

	/* 读到Element 结束标签时触发 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Without this reset, whitespace between a closing code tag and the next element would be
		// appended to the code value.
		this.currentTag = "";
	}

	/* 文档开始时触发 */
	@Override
	public void startDocument() {
		// Replacing the result for each document keeps values from an earlier parse out of this
		// one.
		this.result = new DeviceMessage();
		System.out.println("======begin=========");
	}

	/* 读到Element 开始标签时触发 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.currentTag = localName;
		if (currentTag.equalsIgnoreCase("message")) {
			// 协议版本号
			String ver = attributes.getValue("ver");
			// 消息类型
			String type = attributes.getValue("type");
			// 消息子类型
			String subType = attributes.getValue("sub_type");
			// 消息方设备
			String dev = attributes.getValue("dev");
			// 消息目标设备
			String subDev = attributes.getValue("sub_dev");

			// Attributes.getValue returns null for an absent attribute, so a message element
			// without sub_dev leaves subDev null.
			this.result.setVer(ver);
			this.result.setType(type);
			this.result.setSubType(subType);
			this.result.setDev(dev);
			this.result.setSubDev(subDev);
		} else if (currentTag.equalsIgnoreCase("body")) {
			// 命令
			String cmd = attributes.getValue("cmd");
			// body类型
			String bodyType = attributes.getValue("type");
			// 状态
			String action = attributes.getValue("action");

			this.result.setCmd(cmd);
			this.result.setBodyType(bodyType);
			this.result.setAction(action);
		} else if (currentTag.equalsIgnoreCase("week0")
				|| currentTag.equalsIgnoreCase("week1")
				|| currentTag.equalsIgnoreCase("week2")
				|| currentTag.equalsIgnoreCase("week3")
				|| currentTag.equalsIgnoreCase("week4")
				|| currentTag.equalsIgnoreCase("week5")
				|| currentTag.equalsIgnoreCase("week6")) {
			// Each week element adds one map with the same four keys that addSchedule uses,
			// appended in document order. For example, week0 then week3 give two entries at index
			// 0 and 1, and the map records no day.
			String on_hour = attributes.getValue("on_hour");
			String on_minute = attributes.getValue("on_minute");
			String off_hour = attributes.getValue("off_hour");
			String off_minute = attributes.getValue("off_minute");

			Map scheduleMap = new HashMap();
			scheduleMap.put("on_hour", on_hour);
			scheduleMap.put("on_minute", on_minute);
			scheduleMap.put("off_hour", off_hour);
			scheduleMap.put("off_minute", off_minute);

			this.result.schedules.add(scheduleMap);
		}

		super.startElement(uri, localName, qName, attributes);
	}

}

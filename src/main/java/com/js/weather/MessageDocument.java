package com.js.weather;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析终端时间查询、设置（CMD_DEVTIME_QUERY、CMD_DEVTIME_SET）的应答，XmlParser.parseProfile使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_DEVTIME_QUERY" type="NORMAL" action="SET"&gt;
 *   &lt;dev_time year="2013" month="05" day="20" hour="08" minute="30" second="00"/&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * message节点的属性按属性名保存（type、sub_type存为message_type、message_sub_type），body节点的属性
 * 按属性名保存（type存为body_type），其余节点的文本按节点名保存，属性按“节点名_属性名”保存。
 */
public final class MessageDocument extends DefaultHandler {
	/** 用于暂时存放当前元素的文本 */
	private StringBuilder text = new StringBuilder();
	/** 用于存放当前的对象 */
	private Values result = null;

	/**
	 * 解析开始前为null，每次解析生成新的对象
	 */
	public Values a() {
		return this.result;
	}

	/* 读到Element的内容时会触发，CDATA可能分多次送达，因此累加 */
	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
	}

	/* 文档开始时触发 */
	@Override
	public void startDocument() {
		this.result = new Values();
	}

	/* 读到Element 开始标签时触发 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.text.setLength(0);
		if (localName.equalsIgnoreCase("message")) {
			for (int n = 0; n < attributes.getLength(); n++) {
				String key = attributes.getQName(n);
				if (key.equals("type") || key.equals("sub_type")) {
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
			for (int n = 0; n < attributes.getLength(); n++) {
				this.result.values.put(localName + "_" + attributes.getQName(n),
						attributes.getValue(n));
			}
		}

		super.startElement(uri, localName, qName, attributes);
	}

	/* 读到Element 结束标签时触发 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = this.text.toString().trim();
		this.text.setLength(0);
		// 只有子节点保存文本，message、body之间的空白不保存
		if (value.length() > 0 && !localName.equalsIgnoreCase("message")
				&& !localName.equalsIgnoreCase("body")) {
			this.result.values.put(localName, value);
		}
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values {
		final HashMap values = new HashMap();

		/**
		 * message节点ver属性值，协议版本
		 */
		public String a() {
			return (String) values.get("ver");
		}

		/**
		 * message节点type属性值，消息类型
		 */
		public String b() {
			return (String) values.get("message_type");
		}

		/**
		 * message节点sub_type属性值，消息子类型
		 */
		public String c() {
			return (String) values.get("message_sub_type");
		}

		/**
		 * message节点dev属性值，消息发送方设备
		 */
		public String d() {
			return (String) values.get("dev");
		}

		/**
		 * message节点sub_dev属性值，消息目标设备
		 */
		public String e() {
			return (String) values.get("sub_dev");
		}

		/**
		 * body节点cmd属性值，命令
		 */
		public String f() {
			return (String) values.get("cmd");
		}

		/**
		 * body节点type属性值，NORMAL或ERROR
		 */
		public String g() {
			return (String) values.get("body_type");
		}

		/**
		 * body节点action属性值
		 */
		public String h() {
			return (String) values.get("action");
		}

		/**
		 * code节点文本，错误码
		 */
		public String i() {
			return (String) values.get("code");
		}

		/**
		 * code_info节点文本，错误描述
		 */
		public String j() {
			return (String) values.get("code_info");
		}

		/**
		 * dev_time节点year属性值
		 */
		public String k() {
			return (String) values.get("dev_time_year");
		}

		/**
		 * dev_time节点month属性值
		 */
		public String l() {
			return (String) values.get("dev_time_month");
		}

		/**
		 * dev_time节点day属性值
		 */
		public String m() {
			return (String) values.get("dev_time_day");
		}

		/**
		 * dev_time节点hour属性值
		 */
		public String n() {
			return (String) values.get("dev_time_hour");
		}

		/**
		 * dev_time节点minute属性值
		 */
		public String o() {
			return (String) values.get("dev_time_minute");
		}

		/**
		 * dev_time节点second属性值
		 */
		public String p() {
			return (String) values.get("dev_time_second");
		}
	}
}

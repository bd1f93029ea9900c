package com.js.weather;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析设备状态3（CMD_QUERY_DEVSTATUS_3，故障与保护状态）的应答，XmlParser.parseConfig使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_QUERY_DEVSTATUS_3" type="NORMAL" action="SET"&gt;
 *   &lt;indoor_fault&gt;0&lt;/indoor_fault&gt;&lt;outdoor_fault&gt;0&lt;/outdoor_fault&gt;&lt;comm_fault&gt;0&lt;/comm_fault&gt;&lt;sensor_fault&gt;0&lt;/sensor_fault&gt;
 *   &lt;high_pressure&gt;0&lt;/high_pressure&gt;&lt;low_pressure&gt;0&lt;/low_pressure&gt;&lt;overcurrent&gt;0&lt;/overcurrent&gt;&lt;overheat&gt;0&lt;/overheat&gt;
 *   &lt;freeze&gt;0&lt;/freeze&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * message节点的属性按属性名保存（type、sub_type存为message_type、message_sub_type），body节点的属性
 * 按属性名保存（type存为body_type），其余节点的文本按节点名保存，属性按“节点名_属性名”保存。
 */
public final class ConfigDocument extends DefaultHandler {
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
		 * indoor_fault节点文本，室内机故障
		 */
		public String i() {
			return (String) values.get("indoor_fault");
		}

		/**
		 * outdoor_fault节点文本，室外机故障
		 */
		public String j() {
			return (String) values.get("outdoor_fault");
		}

		/**
		 * comm_fault节点文本，通信故障
		 */
		public String k() {
			return (String) values.get("comm_fault");
		}

		/**
		 * sensor_fault节点文本，传感器故障
		 */
		public String l() {
			return (String) values.get("sensor_fault");
		}

		/**
		 * high_pressure节点文本，高压保护
		 */
		public String m() {
			return (String) values.get("high_pressure");
		}

		/**
		 * low_pressure节点文本，低压保护
		 */
		public String n() {
			return (String) values.get("low_pressure");
		}

		/**
		 * overcurrent节点文本，过流保护
		 */
		public String o() {
			return (String) values.get("overcurrent");
		}

		/**
		 * overheat节点文本，排气过热保护
		 */
		public String p() {
			return (String) values.get("overheat");
		}

		/**
		 * freeze节点文本，防冻结保护
		 */
		public String q() {
			return (String) values.get("freeze");
		}
	}
}

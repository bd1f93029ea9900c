package com.js.weather;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析设备状态1（CMD_QUERY_DEVSTATUS_1，室内机运行状态）的应答，XmlParser.parseAccount使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_QUERY_DEVSTATUS_1" type="NORMAL" action="SET"&gt;
 *   &lt;indoor_temp&gt;0&lt;/indoor_temp&gt;&lt;indoor_coil_temp&gt;0&lt;/indoor_coil_temp&gt;&lt;set_temp&gt;0&lt;/set_temp&gt;&lt;run_mode&gt;0&lt;/run_mode&gt;
 *   &lt;indoor_fan&gt;0&lt;/indoor_fan&gt;&lt;swing_ud&gt;0&lt;/swing_ud&gt;&lt;swing_lr&gt;0&lt;/swing_lr&gt;&lt;electric_heat&gt;0&lt;/electric_heat&gt;
 *   &lt;sleep&gt;0&lt;/sleep&gt;&lt;health&gt;0&lt;/health&gt;&lt;display&gt;0&lt;/display&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * message节点的属性按属性名保存（type、sub_type存为message_type、message_sub_type），body节点的属性
 * 按属性名保存（type存为body_type），其余节点的文本按节点名保存，属性按“节点名_属性名”保存。
 */
public final class AccountDocument extends DefaultHandler {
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
		 * indoor_temp节点文本，室内温度
		 */
		public String i() {
			return (String) values.get("indoor_temp");
		}

		/**
		 * indoor_coil_temp节点文本，室内盘管温度
		 */
		public String j() {
			return (String) values.get("indoor_coil_temp");
		}

		/**
		 * set_temp节点文本，设定温度
		 */
		public String k() {
			return (String) values.get("set_temp");
		}

		/**
		 * run_mode节点文本，运行模式
		 */
		public String l() {
			return (String) values.get("run_mode");
		}

		/**
		 * indoor_fan节点文本，室内风机转速
		 */
		public String m() {
			return (String) values.get("indoor_fan");
		}

		/**
		 * swing_ud节点文本，上下摆风
		 */
		public String n() {
			return (String) values.get("swing_ud");
		}

		/**
		 * swing_lr节点文本，左右摆风
		 */
		public String o() {
			return (String) values.get("swing_lr");
		}

		/**
		 * electric_heat节点文本，电辅热
		 */
		public String p() {
			return (String) values.get("electric_heat");
		}

		/**
		 * sleep节点文本，睡眠
		 */
		public String q() {
			return (String) values.get("sleep");
		}

		/**
		 * health节点文本，健康（负离子）
		 */
		public String r() {
			return (String) values.get("health");
		}

		/**
		 * display节点文本，显示屏
		 */
		public String s() {
			return (String) values.get("display");
		}
	}
}

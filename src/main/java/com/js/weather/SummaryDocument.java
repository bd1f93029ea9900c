package com.js.weather;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析语音识别结果（语义摘要），XmlParser.parseSummary使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;summary type="air_control"&gt;
 *  &lt;rawtext&gt;空调制冷二十六度高风&lt;/rawtext&gt;
 *  &lt;order&gt;&lt;/order&gt;&lt;operation&gt;open&lt;/operation&gt;&lt;wind_speed&gt;高风&lt;/wind_speed&gt;&lt;mode&gt;制冷&lt;/mode&gt;&lt;temperature&gt;26&lt;/temperature&gt;
 *  &lt;swing&gt;&lt;/swing&gt;&lt;sleep&gt;&lt;/sleep&gt;&lt;timer&gt;&lt;/timer&gt;&lt;light&gt;&lt;/light&gt;&lt;confidence&gt;90&lt;/confidence&gt;
 * &lt;/summary&gt;
 * type为cmd时，order为整句命令，如 &lt;summary type="cmd"&gt;&lt;order&gt;打开空调&lt;/order&gt;&lt;/summary&gt;
 * </pre>
 * message节点的属性按属性名保存（type、sub_type存为message_type、message_sub_type），body节点的属性
 * 按属性名保存（type存为body_type），其余节点的文本按节点名保存，属性按“节点名_属性名”保存。
 */
public final class SummaryDocument extends DefaultHandler {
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
		 * summary节点type属性值：cmd或air_control
		 */
		public String a() {
			return (String) values.get("summary_type");
		}

		/**
		 * order节点文本，整句命令
		 */
		public String b() {
			return (String) values.get("order");
		}

		/**
		 * operation节点文本，open或close
		 */
		public String c() {
			return (String) values.get("operation");
		}

		/**
		 * wind_speed节点文本，风速词
		 */
		public String d() {
			return (String) values.get("wind_speed");
		}

		/**
		 * mode节点文本，模式词
		 */
		public String e() {
			return (String) values.get("mode");
		}

		/**
		 * temperature节点文本：温度，或+、-、+N、-N
		 */
		public String f() {
			return (String) values.get("temperature");
		}

		/**
		 * rawtext节点文本，识别出的原句
		 */
		public String g() {
			return (String) values.get("rawtext");
		}

		/**
		 * swing节点文本，摆风词
		 */
		public String h() {
			return (String) values.get("swing");
		}

		/**
		 * sleep节点文本，睡眠词
		 */
		public String i() {
			return (String) values.get("sleep");
		}

		/**
		 * timer节点文本，定时词
		 */
		public String j() {
			return (String) values.get("timer");
		}

		/**
		 * light节点文本，灯光词
		 */
		public String k() {
			return (String) values.get("light");
		}

		/**
		 * confidence节点文本，置信度
		 */
		public String l() {
			return (String) values.get("confidence");
		}
	}
}

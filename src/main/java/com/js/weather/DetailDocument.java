package com.js.weather;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析智能终端对局域网广播搜索（CMD_DEVICE_SCAN）的UDP应答，XmlParser.parseTransfer使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev=""&gt;
 *  &lt;body cmd="CMD_DEVICE_SCAN" type="NORMAL" action="SET"&gt;
 *   &lt;version&gt;1.1&lt;/version&gt;&lt;type&gt;1&lt;/type&gt;&lt;conn_svr&gt;1&lt;/conn_svr&gt;
 *   &lt;location&gt;客厅&lt;/location&gt;&lt;serial&gt;JS0001&lt;/serial&gt;&lt;port&gt;20086&lt;/port&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * message节点的属性按属性名保存（type、sub_type存为message_type、message_sub_type），body节点的属性
 * 按属性名保存（type存为body_type），其余节点的文本按节点名保存，属性按“节点名_属性名”保存。
 */
public final class DetailDocument extends DefaultHandler {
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
		 * version节点文本，终端协议版本1.0或1.1
		 */
		public String a() {
			return (String) values.get("version");
		}

		/**
		 * type节点文本，2为智能家电，其余为智能终端
		 */
		public String b() {
			return (String) values.get("type");
		}

		/**
		 * conn_svr节点文本，是否已连接云服务器
		 */
		public String c() {
			return (String) values.get("conn_svr");
		}

		/**
		 * location节点文本，安装位置
		 */
		public String d() {
			return (String) values.get("location");
		}

		/**
		 * serial节点文本，终端序列号
		 */
		public String e() {
			return (String) values.get("serial");
		}

		/**
		 * port节点文本，终端TCP端口
		 */
		public String f() {
			return (String) values.get("port");
		}

		/**
		 * body节点cmd属性值
		 */
		public String g() {
			return (String) values.get("cmd");
		}

		/**
		 * body节点type属性值
		 */
		public String h() {
			return (String) values.get("body_type");
		}

		/**
		 * message节点dev属性值
		 */
		public String i() {
			return (String) values.get("dev");
		}
	}
}

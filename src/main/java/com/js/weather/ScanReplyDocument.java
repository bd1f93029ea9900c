/*
 * Parses a device scan reply with the flat map rules. Each body child's text is stored under its
 * node name. Values extends DocumentValues directly and exposes only cmd, body_type and dev from
 * the header.
 */
package com.js.weather;

/**
 * 解析智能终端对局域网广播搜索（CMD_DEVICE_SCAN）的UDP应答，XmlParser.parseScanReply使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev=""&gt;
 *  &lt;body cmd="CMD_DEVICE_SCAN" type="NORMAL" action="SET"&gt;
 *   &lt;version&gt;1.1&lt;/version&gt;&lt;type&gt;1&lt;/type&gt;&lt;conn_svr&gt;1&lt;/conn_svr&gt;
 *   &lt;location&gt;客厅&lt;/location&gt;&lt;serial&gt;JS0001&lt;/serial&gt;&lt;port&gt;20086&lt;/port&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class ScanReplyDocument extends ElementValuesHandler<ScanReplyDocument.Values> {
	@Override
	Values newResult() {
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends DocumentValues {
		/**
		 * version节点文本，终端协议版本1.0或1.1
		 */
		public String getVersion() {
			// Absent nodes give null, including on replies that leave a field out.
			return (String) values.get("version");
		}

		/**
		 * type节点文本，2为智能家电，其余为智能终端
		 */
		public String getType() {
			// The key type holds only the child node's text, since elementStart renames the
			// message and body type attributes.
			return (String) values.get("type");
		}

		/**
		 * conn_svr节点文本，是否已连接云服务器
		 */
		public String getConnSvr() {
			return (String) values.get("conn_svr");
		}

		/**
		 * location节点文本，安装位置
		 */
		public String getLocation() {
			return (String) values.get("location");
		}

		/**
		 * serial节点文本，终端序列号
		 */
		public String getSerial() {
			return (String) values.get("serial");
		}

		/**
		 * port节点文本，终端TCP端口
		 */
		public String getPort() {
			// Returned as text, e.g. "20086"; parse it before opening a connection.
			return (String) values.get("port");
		}

		/**
		 * body节点cmd属性值
		 */
		public String getCmd() {
			// cmd is stored under the raw body attribute name, without renaming.
			return (String) values.get("cmd");
		}

		/**
		 * body节点type属性值
		 */
		public String getBodyType() {
			return (String) values.get("body_type");
		}

		/**
		 * message节点dev属性值
		 */
		public String getDev() {
			return (String) values.get("dev");
		}
	}
}

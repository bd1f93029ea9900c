/*
 * Configures ItemListDocument for online status replies. Each device node becomes one map, and the
 * body length and number stay as header-level keys.
 */
package com.js.weather;

/**
 * 解析家电在线状态消息（CMD_QUERY_ONLINE），XmlParser.parseOnlineStatus使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev=""&gt;
 *  &lt;body cmd="CMD_QUERY_ONLINE" type="NORMAL" action="SET" length="2" number="2"&gt;
 *   &lt;device id="1" status="1"/&gt;
 *   &lt;device id="2" status="0"/&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ItemListDocument。
 * 每个device节点生成一个列表项。
 */
public final class OnlineStatusDocument extends ItemListDocument<OnlineStatusDocument.Values> {
	public OnlineStatusDocument() {
		// Position pairs id with ID and status with STATUS, so <device id="2" status="0"/> yields
		// ID -> "2" and STATUS -> "0".
		super("device", new String[] { "id", "status" },
				new String[] { "ID", "STATUS" });
	}

	@Override
	Values newResult() {
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends ItemListValues {
		/**
		 * body节点length属性值，本次应答的条数
		 */
		public String getLength() {
			// length and number are raw body attributes, so ElementValuesHandler stores them
			// without renaming.
			return (String) values.get("length");
		}

		/**
		 * body节点number属性值，终端上的家电数
		 */
		public String getNumber() {
			return (String) values.get("number");
		}
	}
}

/*
 * Sets up the shared ItemListDocument parser for appliance lists and supplies Values as its result
 * type, which adds the body's vip attribute to the listed items.
 */
package com.js.weather;

/**
 * 解析家电列表消息（CMD_APPLIANCE_LIST、APPLIANCE_LIST），XmlParser.parseApplianceList使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev=""&gt;
 *  &lt;body cmd="CMD_APPLIANCE_LIST" type="NORMAL" action="SET" vip="1"&gt;
 *   &lt;appliance dev_name="客厅空调" dev_code="A0001" dev_chn="1" dev_type="1"/&gt;
 *   &lt;appliance dev_name="洗衣机" dev_code="W0001" dev_chn="2" dev_type="2"/&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * vip为2表示账号只有一台家电。
 * </pre>
 * 解析方式见ItemListDocument。
 * 每个appliance节点生成一个列表项。
 */
public final class ApplianceListDocument extends ItemListDocument<ApplianceListDocument.Values> {
	public ApplianceListDocument() {
		// The two arrays pair up by index, e.g. dev_chn is stored as CHANNELID; a new attribute
		// needs its key at the same position.
		super("appliance", new String[] { "dev_name", "dev_code", "dev_chn", "dev_type" },
				new String[] { "NAME", "CODE", "CHANNELID", "TYPE" });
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
		 * body节点vip属性值
		 */
		public String getVip() {
			// Returns whatever the parser stored under "vip", cast to String.
			return (String) values.get("vip");
		}
	}
}

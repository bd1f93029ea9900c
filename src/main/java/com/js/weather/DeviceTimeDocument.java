/*
 * Parses the device time reply into strings. ElementValuesHandler stores the code and code_info
 * text under their node names and each dev_time attribute under dev_time_ plus the attribute name.
 * Values reads those keys back, and a key whose node or attribute never appeared gives null. For
 * year="2013", otherElement stores dev_time_year -> "2013", and getDevTimeYear returns it
 * unchanged.
 */
package com.js.weather;

/**
 * 解析终端时间查询、设置（CMD_DEVTIME_QUERY、CMD_DEVTIME_SET）的应答，XmlParser.parseDeviceTime使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_DEVTIME_QUERY" type="NORMAL" action="SET"&gt;
 *   &lt;dev_time year="2013" month="05" day="20" hour="08" minute="30" second="00"/&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class DeviceTimeDocument extends ElementValuesHandler<DeviceTimeDocument.Values> {
	@Override
	Values newResult() {
		// Each call returns an empty Values, so nothing from an earlier result is carried in.
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * code节点文本，错误码
		 */
		public String getCode() {
			return (String) values.get("code");
		}

		/**
		 * code_info节点文本，错误描述
		 */
		public String getCodeInfo() {
			return (String) values.get("code_info");
		}

		/**
		 * dev_time节点year属性值
		 */
		public String getDevTimeYear() {
			return (String) values.get("dev_time_year");
		}

		/**
		 * dev_time节点month属性值
		 */
		public String getDevTimeMonth() {
			// Parts stay as sent, so a month of "05" keeps its leading zero; parse before
			// comparing as numbers.
			return (String) values.get("dev_time_month");
		}

		/**
		 * dev_time节点day属性值
		 */
		public String getDevTimeDay() {
			return (String) values.get("dev_time_day");
		}

		/**
		 * dev_time节点hour属性值
		 */
		public String getDevTimeHour() {
			return (String) values.get("dev_time_hour");
		}

		/**
		 * dev_time节点minute属性值
		 */
		public String getDevTimeMinute() {
			return (String) values.get("dev_time_minute");
		}

		/**
		 * dev_time节点second属性值
		 */
		public String getDevTimeSecond() {
			return (String) values.get("dev_time_second");
		}
	}
}

/*
 * Parses the run time reply with the flat map rules. The three timing nodes carry day, hour, min
 * and sec attributes, giving twelve keys of the form node_attribute, which Values reads back
 * beside the header getters.
 */
package com.js.weather;

/**
 * 解析空调运行时间（CMD_QUERY_RUNTIME）的应答，XmlParser.parseRunTime使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_QUERY_RUNTIME" type="NORMAL" action="SET"&gt;
 *   &lt;power_on_time day="1" hour="2" min="3" sec="4"/&gt;
 *   &lt;screen_time_used day="30" hour="5" min="6" sec="7"/&gt;
 *   &lt;runtime_this day="0" hour="1" min="20" sec="0"/&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class RunTimeDocument extends ElementValuesHandler<RunTimeDocument.Values> {
	@Override
	Values newResult() {
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * power_on_time节点day属性值，上电时间的天
		 */
		public String getPowerOnTimeDay() {
			// From power_on_time day="1", otherElement stores power_on_time_day -> "1", returned
			// here unchanged.
			return (String) values.get("power_on_time_day");
		}

		/**
		 * power_on_time节点hour属性值，上电时间的小时
		 */
		public String getPowerOnTimeHour() {
			return (String) values.get("power_on_time_hour");
		}

		/**
		 * power_on_time节点min属性值，上电时间的分钟
		 */
		public String getPowerOnTimeMin() {
			// The attribute is min, not minute, so the key ends in _min; renaming either side
			// breaks the match.
			return (String) values.get("power_on_time_min");
		}

		/**
		 * power_on_time节点sec属性值，上电时间的秒
		 */
		public String getPowerOnTimeSec() {
			return (String) values.get("power_on_time_sec");
		}

		/**
		 * screen_time_used节点day属性值，累计运行时间的天
		 */
		public String getScreenTimeUsedDay() {
			// The screen_time_used group is stored the same way: day="30" gives
			// screen_time_used_day -> "30".
			return (String) values.get("screen_time_used_day");
		}

		/**
		 * screen_time_used节点hour属性值，累计运行时间的小时
		 */
		public String getScreenTimeUsedHour() {
			return (String) values.get("screen_time_used_hour");
		}

		/**
		 * screen_time_used节点min属性值，累计运行时间的分钟
		 */
		public String getScreenTimeUsedMin() {
			return (String) values.get("screen_time_used_min");
		}

		/**
		 * screen_time_used节点sec属性值，累计运行时间的秒
		 */
		public String getScreenTimeUsedSec() {
			return (String) values.get("screen_time_used_sec");
		}

		/**
		 * runtime_this节点day属性值，本次运行时间的天
		 */
		public String getRuntimeThisDay() {
			// runtime_this follows the same pattern; if the node is missing, all four of its
			// getters return null.
			return (String) values.get("runtime_this_day");
		}

		/**
		 * runtime_this节点hour属性值，本次运行时间的小时
		 */
		public String getRuntimeThisHour() {
			return (String) values.get("runtime_this_hour");
		}

		/**
		 * runtime_this节点min属性值，本次运行时间的分钟
		 */
		public String getRuntimeThisMin() {
			return (String) values.get("runtime_this_min");
		}

		/**
		 * runtime_this节点sec属性值，本次运行时间的秒
		 */
		public String getRuntimeThisSec() {
			// Each part is a separate string; combining them into one duration is left to the
			// caller.
			return (String) values.get("runtime_this_sec");
		}
	}
}

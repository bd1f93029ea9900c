/*
 * Parses the power usage reply with the flat map rules. Each power node's text is stored under its
 * node name, and Values reads those keys beside the inherited header getters.
 */
package com.js.weather;

/**
 * 解析空调运行电量（CMD_QUERY_RUNPOWER）的应答，XmlParser.parseRunPower使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_QUERY_RUNPOWER" type="NORMAL" action="SET"&gt;
 *   &lt;excess_power&gt;0.5&lt;/excess_power&gt;&lt;used_power&gt;3.2&lt;/used_power&gt;&lt;total_power&gt;128.6&lt;/total_power&gt;&lt;target_power&gt;5&lt;/target_power&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class RunPowerDocument extends ElementValuesHandler<RunPowerDocument.Values> {
	@Override
	Values newResult() {
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * excess_power节点文本，超出用电量
		 */
		public String getExcessPower() {
			// An empty node stores nothing, since elementEnd skips empty text, so it also reads as
			// null.
			return (String) values.get("excess_power");
		}

		/**
		 * used_power节点文本，今日用电量
		 */
		public String getUsedPower() {
			return (String) values.get("used_power");
		}

		/**
		 * total_power节点文本，累计用电量
		 */
		public String getTotalPower() {
			// Values stay text: total_power "128.6" returns "128.6". Parse it before arithmetic,
			// and expect null when the node is missing.
			return (String) values.get("total_power");
		}

		/**
		 * target_power节点文本，目标用电量
		 */
		public String getTargetPower() {
			return (String) values.get("target_power");
		}
	}
}

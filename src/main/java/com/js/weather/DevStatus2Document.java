/*
 * Gives ElementValuesHandler an empty Values to fill when parsing an outdoor-unit status reply.
 * Callers then read each element's text back by element name. Every getter is a keyed lookup cast
 * to String, so the entry stored under that key must be a String or null.
 */
package com.js.weather;

/**
 * 解析设备状态2（CMD_QUERY_DEVSTATUS_2，室外机运行状态）的应答，XmlParser.parseDevStatus2使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_QUERY_DEVSTATUS_2" type="NORMAL" action="SET"&gt;
 *   &lt;outdoor_temp&gt;0&lt;/outdoor_temp&gt;&lt;outdoor_coil_temp&gt;0&lt;/outdoor_coil_temp&gt;&lt;exhaust_temp&gt;0&lt;/exhaust_temp&gt;&lt;compressor_freq&gt;0&lt;/compressor_freq&gt;
 *   &lt;outdoor_fan&gt;0&lt;/outdoor_fan&gt;&lt;four_way_valve&gt;0&lt;/four_way_valve&gt;&lt;expansion_valve&gt;0&lt;/expansion_valve&gt;&lt;current&gt;0&lt;/current&gt;
 *   &lt;voltage&gt;0&lt;/voltage&gt;&lt;defrost&gt;0&lt;/defrost&gt;&lt;oil_return&gt;0&lt;/oil_return&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class DevStatus2Document extends ElementValuesHandler<DevStatus2Document.Values> {
	@Override
	Values newResult() {
		// A new Values on each call keeps one result's values out of another.
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * outdoor_temp节点文本，室外温度
		 */
		public String getOutdoorTemp() {
			return (String) values.get("outdoor_temp");
		}

		/**
		 * outdoor_coil_temp节点文本，室外盘管温度
		 */
		public String getOutdoorCoilTemp() {
			return (String) values.get("outdoor_coil_temp");
		}

		/**
		 * exhaust_temp节点文本，排气温度
		 */
		public String getExhaustTemp() {
			return (String) values.get("exhaust_temp");
		}

		/**
		 * compressor_freq节点文本，压缩机频率
		 */
		public String getCompressorFreq() {
			// The key is compressor_freq, the element name, while DevStatus2's field is called
			// compressorFrequency; keep the literal matching the reply.
			return (String) values.get("compressor_freq");
		}

		/**
		 * outdoor_fan节点文本，室外风机转速
		 */
		public String getOutdoorFan() {
			return (String) values.get("outdoor_fan");
		}

		/**
		 * four_way_valve节点文本，四通阀
		 */
		public String getFourWayValve() {
			// Underscored keys such as four_way_valve must match the element name exactly,
			// underscores included.
			return (String) values.get("four_way_valve");
		}

		/**
		 * expansion_valve节点文本，电子膨胀阀开度
		 */
		public String getExpansionValve() {
			// The expansion valve value is returned as text for the caller to parse and
			// null-check.
			return (String) values.get("expansion_valve");
		}

		/**
		 * current节点文本，运行电流
		 */
		public String getCurrent() {
			return (String) values.get("current");
		}

		/**
		 * voltage节点文本，电源电压
		 */
		public String getVoltage() {
			return (String) values.get("voltage");
		}

		/**
		 * defrost节点文本，除霜
		 */
		public String getDefrost() {
			return (String) values.get("defrost");
		}

		/**
		 * oil_return节点文本，回油
		 */
		public String getOilReturn() {
			return (String) values.get("oil_return");
		}
	}
}

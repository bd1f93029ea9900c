/*
 * Provides the result type for parsing an indoor-unit status reply. newResult hands
 * ElementValuesHandler an empty Values, and Values reads each status element's text back by name.
 * Every getter looks up the element name in the inherited values store and casts the entry to
 * String.
 */
package com.js.weather;

/**
 * 解析设备状态1（CMD_QUERY_DEVSTATUS_1，室内机运行状态）的应答，XmlParser.parseDevStatus1使用。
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
 * 解析方式见ElementValuesHandler。
 */
public final class DevStatus1Document extends ElementValuesHandler<DevStatus1Document.Values> {
	@Override
	Values newResult() {
		// Returns a fresh Values per call, so values from one result object never appear in
		// another.
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * indoor_temp节点文本，室内温度
		 */
		public String getIndoorTemp() {
			// The key literal must equal the element name in the reply, e.g. indoor_temp, so any
			// change to the element name needs the same change here.
			return (String) values.get("indoor_temp");
		}

		/**
		 * indoor_coil_temp节点文本，室内盘管温度
		 */
		public String getIndoorCoilTemp() {
			return (String) values.get("indoor_coil_temp");
		}

		/**
		 * set_temp节点文本，设定温度
		 */
		public String getSetTemp() {
			return (String) values.get("set_temp");
		}

		/**
		 * run_mode节点文本，运行模式
		 */
		public String getRunMode() {
			return (String) values.get("run_mode");
		}

		/**
		 * indoor_fan节点文本，室内风机转速
		 */
		public String getIndoorFan() {
			return (String) values.get("indoor_fan");
		}

		/**
		 * swing_ud节点文本，上下摆风
		 */
		public String getSwingUd() {
			// The key swing_ud is the element name; the getter name shortens it, while DevStatus1
			// calls the field swingUpDown.
			return (String) values.get("swing_ud");
		}

		/**
		 * swing_lr节点文本，左右摆风
		 */
		public String getSwingLr() {
			return (String) values.get("swing_lr");
		}

		/**
		 * electric_heat节点文本，电辅热
		 */
		public String getElectricHeat() {
			return (String) values.get("electric_heat");
		}

		/**
		 * sleep节点文本，睡眠
		 */
		public String getSleep() {
			return (String) values.get("sleep");
		}

		/**
		 * health节点文本，健康（负离子）
		 */
		public String getHealth() {
			return (String) values.get("health");
		}

		/**
		 * display节点文本，显示屏
		 */
		public String getDisplay() {
			return (String) values.get("display");
		}
	}
}

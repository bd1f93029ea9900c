/*
 * Supplies an empty Values for ElementValuesHandler to fill from a fault and protection reply.
 * Values exposes each element's text by element name. Getters perform a keyed lookup on the
 * inherited values store and cast the entry to String.
 */
package com.js.weather;

/**
 * 解析设备状态3（CMD_QUERY_DEVSTATUS_3，故障与保护状态）的应答，XmlParser.parseDevStatus3使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_QUERY_DEVSTATUS_3" type="NORMAL" action="SET"&gt;
 *   &lt;indoor_fault&gt;0&lt;/indoor_fault&gt;&lt;outdoor_fault&gt;0&lt;/outdoor_fault&gt;&lt;comm_fault&gt;0&lt;/comm_fault&gt;&lt;sensor_fault&gt;0&lt;/sensor_fault&gt;
 *   &lt;high_pressure&gt;0&lt;/high_pressure&gt;&lt;low_pressure&gt;0&lt;/low_pressure&gt;&lt;overcurrent&gt;0&lt;/overcurrent&gt;&lt;overheat&gt;0&lt;/overheat&gt;
 *   &lt;freeze&gt;0&lt;/freeze&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class DevStatus3Document extends ElementValuesHandler<DevStatus3Document.Values> {
	@Override
	Values newResult() {
		// Each call returns a new Values, so one result's entries never show up in another.
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * indoor_fault节点文本，室内机故障
		 */
		public String getIndoorFault() {
			return (String) values.get("indoor_fault");
		}

		/**
		 * outdoor_fault节点文本，室外机故障
		 */
		public String getOutdoorFault() {
			return (String) values.get("outdoor_fault");
		}

		/**
		 * comm_fault节点文本，通信故障
		 */
		public String getCommFault() {
			// The key comm_fault is the element name; the getter shortens it, and DevStatus3 calls
			// the field communicationFault.
			return (String) values.get("comm_fault");
		}

		/**
		 * sensor_fault节点文本，传感器故障
		 */
		public String getSensorFault() {
			return (String) values.get("sensor_fault");
		}

		/**
		 * high_pressure节点文本，高压保护
		 */
		public String getHighPressure() {
			// The keys high_pressure and low_pressure differ from DevStatus3's
			// highPressureProtection and lowPressureProtection names, so match them carefully when
			// copying values across.
			return (String) values.get("high_pressure");
		}

		/**
		 * low_pressure节点文本，低压保护
		 */
		public String getLowPressure() {
			return (String) values.get("low_pressure");
		}

		/**
		 * overcurrent节点文本，过流保护
		 */
		public String getOvercurrent() {
			return (String) values.get("overcurrent");
		}

		/**
		 * overheat节点文本，排气过热保护
		 */
		public String getOverheat() {
			return (String) values.get("overheat");
		}

		/**
		 * freeze节点文本，防冻结保护
		 */
		public String getFreeze() {
			return (String) values.get("freeze");
		}
	}
}

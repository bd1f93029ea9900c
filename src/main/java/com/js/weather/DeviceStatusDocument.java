/*
 * Supplies an empty Values for ElementValuesHandler to fill from a device status or control reply,
 * and exposes each value by key. Element text is read under the element name, while attribute
 * values use the element name, an underscore and the attribute name, so the hour attribute of
 * timer_on is read by getTimerOnHour under timer_on_hour. Several elements in the sample, such as
 * cosy_sleep and sleep_run_time, carry only attributes and are read solely through those compound
 * keys.
 */
package com.js.weather;

/**
 * 解析终端的设备状态消息（状态查询、控制命令的应答），XmlParser.parseMessage使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_QUERY_STATUS" type="NORMAL" action="SET"&gt;
 *   &lt;switch&gt;1&lt;/switch&gt;&lt;mode&gt;2&lt;/mode&gt;&lt;temp_set&gt;26&lt;/temp_set&gt;&lt;temp_in&gt;28&lt;/temp_in&gt;&lt;temp_out&gt;33&lt;/temp_out&gt;
 *   &lt;wind&gt;6&lt;/wind&gt;&lt;faultCode&gt;0&lt;/faultCode&gt;&lt;wme&gt;0&lt;/wme&gt;
 *   &lt;cosy_sleep mode="1"/&gt;&lt;sleep_run_time hour="0" minute="0" second="0"/&gt;
 *   &lt;timer hour="0" minute="0" type="0" sub_type="0"&gt;0&lt;/timer&gt;
 *   &lt;timer_on hour="7" minute="30" sub_type="0"&gt;0&lt;/timer_on&gt;&lt;timer_off hour="22" minute="0" sub_type="0"&gt;0&lt;/timer_off&gt;
 *   &lt;sleepFunc&gt;0&lt;/sleepFunc&gt;&lt;turboState&gt;0&lt;/turboState&gt;&lt;tempMode&gt;0&lt;/tempMode&gt;&lt;devFailure&gt;0&lt;/devFailure&gt;&lt;isStop&gt;0&lt;/isStop&gt;
 *   &lt;uart_cmd&gt;qlWqVZhn/gE=&lt;/uart_cmd&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class DeviceStatusDocument extends ElementValuesHandler<DeviceStatusDocument.Values> {
	@Override
	Values newResult() {
		// Returns a fresh Values on each call, so no key from another result leaks in.
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * timer节点文本，定时开关
		 */
		public String getTimer() {
			// timer has both text and attributes: the text sits under timer, and hour, minute,
			// type and sub_type sit under timer_hour and the matching keys.
			return (String) values.get("timer");
		}

		/**
		 * timer节点hour属性值
		 */
		public String getTimerHour() {
			return (String) values.get("timer_hour");
		}

		/**
		 * timer节点minute属性值
		 */
		public String getTimerMinute() {
			return (String) values.get("timer_minute");
		}

		/**
		 * timer节点type属性值
		 */
		public String getTimerType() {
			return (String) values.get("timer_type");
		}

		/**
		 * timer节点sub_type属性值
		 */
		public String getTimerSubType() {
			return (String) values.get("timer_sub_type");
		}

		/**
		 * timer_on节点文本，定时开机
		 */
		public String getTimerOn() {
			// The timer_on key returns the element's text, which is distinct from its hour and
			// minute keys; in the sample the text is 0 while hour is 7 and minute is 30.
			return (String) values.get("timer_on");
		}

		/**
		 * timer_on节点hour属性值
		 */
		public String getTimerOnHour() {
			return (String) values.get("timer_on_hour");
		}

		/**
		 * timer_on节点minute属性值
		 */
		public String getTimerOnMinute() {
			return (String) values.get("timer_on_minute");
		}

		/**
		 * timer_on节点sub_type属性值
		 */
		public String getTimerOnSubType() {
			return (String) values.get("timer_on_sub_type");
		}

		/**
		 * timer_off节点文本，定时关机
		 */
		public String getTimerOff() {
			return (String) values.get("timer_off");
		}

		/**
		 * timer_off节点hour属性值
		 */
		public String getTimerOffHour() {
			// For the sample timer_off with hour 22 and minute 0, this returns "22" and
			// getTimerOffMinute returns "0", both as strings.
			return (String) values.get("timer_off_hour");
		}

		/**
		 * timer_off节点minute属性值
		 */
		public String getTimerOffMinute() {
			return (String) values.get("timer_off_minute");
		}

		/**
		 * timer_off节点sub_type属性值
		 */
		public String getTimerOffSubType() {
			return (String) values.get("timer_off_sub_type");
		}

		/**
		 * switch节点文本，电源开关
		 */
		public String getSwitch() {
			return (String) values.get("switch");
		}

		/**
		 * mode节点文本，运行模式
		 */
		public String getMode() {
			return (String) values.get("mode");
		}

		/**
		 * temp_set节点文本，设定温度
		 */
		public String getTempSet() {
			return (String) values.get("temp_set");
		}

		/**
		 * temp_in节点文本，室内温度
		 */
		public String getTempIn() {
			return (String) values.get("temp_in");
		}

		/**
		 * temp_out节点文本，室外温度
		 */
		public String getTempOut() {
			return (String) values.get("temp_out");
		}

		/**
		 * wind节点文本，风速
		 */
		public String getWind() {
			return (String) values.get("wind");
		}

		/**
		 * faultCode节点文本，故障码
		 */
		public String getFaultCode() {
			// Keys such as faultCode, sleepFunc and turboState are camelCase because the literal
			// copies the element's camelCase name.
			return (String) values.get("faultCode");
		}

		/**
		 * cosy_sleep节点mode属性值，舒睡曲线
		 */
		public String getCosySleepMode() {
			// cosy_sleep has no text in the sample, so only its mode attribute, under key
			// cosy_sleep_mode, carries a value.
			return (String) values.get("cosy_sleep_mode");
		}

		/**
		 * code节点文本，错误码
		 */
		public String getCode() {
			// code and code_info are not in the sample body; they are read the same way when a
			// reply includes them.
			return (String) values.get("code");
		}

		/**
		 * code_info节点文本，错误描述
		 */
		public String getCodeInfo() {
			return (String) values.get("code_info");
		}

		/**
		 * sleep_run_time节点hour属性值，舒睡已运行小时
		 */
		public String getSleepRunTimeHour() {
			// sleep_run_time is split over three keys, one per attribute, and combining hours,
			// minutes and seconds into a duration is left to the caller.
			return (String) values.get("sleep_run_time_hour");
		}

		/**
		 * sleep_run_time节点minute属性值
		 */
		public String getSleepRunTimeMinute() {
			return (String) values.get("sleep_run_time_minute");
		}

		/**
		 * sleep_run_time节点second属性值
		 */
		public String getSleepRunTimeSecond() {
			return (String) values.get("sleep_run_time_second");
		}

		/**
		 * sleepFunc节点文本，睡眠功能
		 */
		public String getSleepFunc() {
			return (String) values.get("sleepFunc");
		}

		/**
		 * turboState节点文本，强力
		 */
		public String getTurboState() {
			return (String) values.get("turboState");
		}

		/**
		 * tempMode节点文本，温度模式
		 */
		public String getTempMode() {
			return (String) values.get("tempMode");
		}

		/**
		 * devFailure节点文本，设备故障
		 */
		public String getDevFailure() {
			return (String) values.get("devFailure");
		}

		/**
		 * isStop节点文本，停机
		 */
		public String getIsStop() {
			return (String) values.get("isStop");
		}

		/**
		 * uart_cmd节点文本，串口数据（洗衣机、冰箱的数据帧）
		 */
		public String getUartCmd() {
			// The uart_cmd text is returned as received, with no decoding here; converting the
			// frame is up to the caller.
			return (String) values.get("uart_cmd");
		}

		/**
		 * wme节点文本，净化
		 */
		public String getWme() {
			return (String) values.get("wme");
		}
	}
}

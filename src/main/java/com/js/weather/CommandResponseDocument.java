/*
 * Supplies CommandResponseDocument.Values as the result object that ElementValuesHandler fills
 * while parsing a command reply. Values then reads each reply element's text back by its element
 * name. Each getter does a keyed lookup on the inherited values store and casts to String, so the
 * key must equal the element name, and a stored non-String value would throw ClassCastException.
 */
package com.js.weather;

/**
 * 解析终端对对码、写码、改码、删码、周定时、串口、系统命令的应答，XmlParser.parseCommandResponse使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;message ver="1.1" type="1" sub_type="1" dev="JS0001" sub_dev="1"&gt;
 *  &lt;body cmd="CMD_CODE_CHECK" type="NORMAL" action="SET"&gt;
 *   &lt;have&gt;1&lt;/have&gt;&lt;dev_chn&gt;2&lt;/dev_chn&gt;&lt;default_chn&gt;1&lt;/default_chn&gt;&lt;dev_code&gt;A0001&lt;/dev_code&gt;
 *   &lt;weektiming_result&gt;1&lt;/weektiming_result&gt;&lt;uart_result&gt;1&lt;/uart_result&gt;&lt;sys_result&gt;1&lt;/sys_result&gt;&lt;data&gt;&lt;/data&gt;
 *  &lt;/body&gt;
 * &lt;/message&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class CommandResponseDocument extends ElementValuesHandler<CommandResponseDocument.Values> {
	@Override
	Values newResult() {
		// Each call returns a fresh, empty Values, so no value carries over from an earlier
		// instance.
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends MessageHeaderValues {
		/**
		 * have节点文本，对码结果：1已找到，0未找到
		 */
		public String getHave() {
			// The key "have" matches the element name in the sample, so renaming the element means
			// changing this literal.
			return (String) values.get("have");
		}

		/**
		 * dev_chn节点文本，家电通道号
		 */
		public String getDevChn() {
			return (String) values.get("dev_chn");
		}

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
		 * default_chn节点文本，默认通道号
		 */
		public String getDefaultChn() {
			return (String) values.get("default_chn");
		}

		/**
		 * dev_code节点文本，家电条码
		 */
		public String getDevCode() {
			return (String) values.get("dev_code");
		}

		/**
		 * weektiming_result节点文本，周定时设置结果
		 */
		public String getWeektimingResult() {
			return (String) values.get("weektiming_result");
		}

		/**
		 * uart_result节点文本，串口命令结果
		 */
		public String getUartResult() {
			return (String) values.get("uart_result");
		}

		/**
		 * sys_result节点文本，系统命令结果
		 */
		public String getSysResult() {
			return (String) values.get("sys_result");
		}

		/**
		 * data节点文本，应答数据
		 */
		public String getData() {
			// The data text is returned as stored, with no decoding or trimming here.
			return (String) values.get("data");
		}
	}
}

/*
 * Reads the semantic summary of a speech-recognition result into a Values object with one getter
 * per field. The parsing itself is inherited. This class only supplies a fresh Values for each
 * parse. Each getter looks up one key in the inherited values store and casts what it finds to
 * String. Keys are the element names, except for the summary's type attribute, which is kept under
 * summary_type.
 */
package com.js.weather;

/**
 * 解析语音识别结果（语义摘要），XmlParser.parseSummary使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;summary type="air_control"&gt;
 *  &lt;rawtext&gt;空调制冷二十六度高风&lt;/rawtext&gt;
 *  &lt;order&gt;&lt;/order&gt;&lt;operation&gt;open&lt;/operation&gt;&lt;wind_speed&gt;高风&lt;/wind_speed&gt;&lt;mode&gt;制冷&lt;/mode&gt;&lt;temperature&gt;26&lt;/temperature&gt;
 *  &lt;swing&gt;&lt;/swing&gt;&lt;sleep&gt;&lt;/sleep&gt;&lt;timer&gt;&lt;/timer&gt;&lt;light&gt;&lt;/light&gt;&lt;confidence&gt;90&lt;/confidence&gt;
 * &lt;/summary&gt;
 * type为cmd时，order为整句命令，如 &lt;summary type="cmd"&gt;&lt;order&gt;打开空调&lt;/order&gt;&lt;/summary&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class SummaryDocument extends ElementValuesHandler<SummaryDocument.Values> {
	@Override
	Values newResult() {
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends DocumentValues {
		/**
		 * summary节点type属性值：cmd或air_control
		 */
		public String getSummaryType() {
			// This is the one key that is not an element name: the type attribute of summary is
			// stored as summary_type.
			return (String) values.get("summary_type");
		}

		/**
		 * order节点文本，整句命令
		 */
		public String getOrder() {
			return (String) values.get("order");
		}

		/**
		 * operation节点文本，open或close
		 */
		public String getOperation() {
			return (String) values.get("operation");
		}

		/**
		 * wind_speed节点文本，风速词
		 */
		public String getWindSpeed() {
			return (String) values.get("wind_speed");
		}

		/**
		 * mode节点文本，模式词
		 */
		public String getMode() {
			return (String) values.get("mode");
		}

		/**
		 * temperature节点文本：温度，或+、-、+N、-N
		 */
		public String getTemperature() {
			// The value comes back as raw text. A caller must tell an absolute value from a
			// relative step before reading it as a number.
			return (String) values.get("temperature");
		}

		/**
		 * rawtext节点文本，识别出的原句
		 */
		public String getRawtext() {
			return (String) values.get("rawtext");
		}

		/**
		 * swing节点文本，摆风词
		 */
		public String getSwing() {
			return (String) values.get("swing");
		}

		/**
		 * sleep节点文本，睡眠词
		 */
		public String getSleep() {
			return (String) values.get("sleep");
		}

		/**
		 * timer节点文本，定时词
		 */
		public String getTimer() {
			return (String) values.get("timer");
		}

		/**
		 * light节点文本，灯光词
		 */
		public String getLight() {
			return (String) values.get("light");
		}

		/**
		 * confidence节点文本，置信度
		 */
		public String getConfidence() {
			// This is kept as text, such as "90" in the sample, and is not converted to a number
			// here.
			return (String) values.get("confidence");
		}
	}
}

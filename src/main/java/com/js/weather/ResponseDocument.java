/*
 * Parses the generic server reply with the flat map rules. response is neither message nor body,
 * so its attributes become response_code, response_encry and response_result.
 */
package com.js.weather;

/**
 * 解析云服务器的通用应答，XmlParser.parseResult使用。
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;response code="0" encry="0" result="0"/&gt;
 * </pre>
 * 解析方式见ElementValuesHandler。
 */
public final class ResponseDocument extends ElementValuesHandler<ResponseDocument.Values> {
	@Override
	Values newResult() {
		return new Values();
	}

	/**
	 * 解析得到的值
	 */
	public static final class Values extends DocumentValues {
		/**
		 * response节点result属性值，结果码
		 */
		public String getResponseResult() {
			return (String) values.get("response_result");
		}
	}
}

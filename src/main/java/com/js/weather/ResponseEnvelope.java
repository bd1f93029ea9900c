/*
 * Fills a fresh result from the response attributes and by default ignores all child text.
 */
package com.js.weather;

import org.xml.sax.Attributes;

/**
 * 云服务器应答的公共解析：根节点response的code、encry、result属性写入每次解析新建的应答结果；
 * 需要子节点文本的应答（登录、转发命令）覆盖elementEnd()。
 */
public abstract class ResponseEnvelope<T extends BaseText> extends TextCollectingHandler<T> {

	/**
	 * 解析开始前为null，每次解析生成新的对象
	 */
	public T getResponse() {
		return this.result;
	}

	@Override
	void elementStart(String localName, Attributes attributes) {
		if (localName.equalsIgnoreCase("response")) {
			// Only the response element, matched case-insensitively, is read; an absent attribute
			// gives null under SAX.
			this.result.setCode(attributes.getValue("code"));
			this.result.setEncry(attributes.getValue("encry"));
			this.result.setResult(attributes.getValue("result"));
		}
	}

	/* 默认不保存子节点的文本 */
	@Override
	void elementEnd(String localName, String value) {
	}
}

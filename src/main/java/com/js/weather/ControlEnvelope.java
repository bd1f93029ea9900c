/*
 * Extracts the content element's text from a cloud reply into a TextContent.
 */
package com.js.weather;

/**
 * 解析云服务器转发控制/查询命令的应答：根节点response的code、encry、result属性，
 * 子节点content的文本为终端的应答消息报文（CDATA）。
 */
public final class ControlEnvelope extends ResponseEnvelope<TextContent> {
	@Override
	TextContent newResult() {
		return new TextContent();
	}

	/* content节点的文本为终端的应答消息报文 */
	@Override
	void elementEnd(String localName, String value) {
		// Matches case-insensitively; other elements are ignored, and a later content element
		// overwrites earlier text.
		if (localName.equalsIgnoreCase("content")) {
			this.result.setText(value);
		}
	}
}

/*
 * Parses the login reply. ResponseEnvelope stores the response attributes, and this elementEnd
 * routes each account node's text to the matching LoginResult setter.
 */
package com.js.weather;

/**
 * 解析云服务器的登录应答：根节点response的code、encry、result属性，
 * 子节点userId、userName、nickName、phone、email、id、sn、type、deviceId的文本。
 * deviceId中是家电列表消息报文（CDATA）。
 */
public final class LoginEnvelope extends ResponseEnvelope<LoginResult> {
	@Override
	LoginResult newResult() {
		return new LoginResult();
	}

	/* 账号信息各节点的文本 */
	@Override
	void elementEnd(String localName, String value) {
		// Names match case-insensitively; unlisted nodes are ignored, and a node seen twice keeps
		// its last text.
		if (localName.equalsIgnoreCase("userId")) {
			this.result.setUserId(value);
		} else if (localName.equalsIgnoreCase("userName")) {
			this.result.setUserName(value);
		} else if (localName.equalsIgnoreCase("nickName")) {
			this.result.setNickName(value);
		} else if (localName.equalsIgnoreCase("phone")) {
			this.result.setPhone(value);
		} else if (localName.equalsIgnoreCase("email")) {
			this.result.setEmail(value);
		} else if (localName.equalsIgnoreCase("id")) {
			this.result.setId(value);
		} else if (localName.equalsIgnoreCase("sn")) {
			this.result.setSn(value);
		} else if (localName.equalsIgnoreCase("type")) {
			this.result.setType(value);
		} else if (localName.equalsIgnoreCase("deviceId")) {
			// The whole CDATA text is stored in deviceId unparsed, since it is a message document
			// of its own.
			this.result.setDeviceId(value);
		}
	}
}

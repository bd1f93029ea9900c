/*
 * Parses the password change reply; only the response attributes are kept, since no child text is
 * stored.
 */
package com.js.weather;

/**
 * 解析云服务器的修改密码应答：
 * &lt;response code="0" encry="0" result="0"/&gt;
 */
public final class PasswordEnvelope extends ResponseEnvelope<PasswordResult> {
	@Override
	PasswordResult newResult() {
		return new PasswordResult();
	}
}

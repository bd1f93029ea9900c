/*
 * Parses the registration reply; only the three response attributes are recorded.
 */
package com.js.weather;

/**
 * 解析云服务器的用户注册应答：
 * &lt;response code="0" encry="0" result="0"/&gt;
 */
public final class RegisterEnvelope extends ResponseEnvelope<RegisterResult> {
	@Override
	RegisterResult newResult() {
		return new RegisterResult();
	}
}

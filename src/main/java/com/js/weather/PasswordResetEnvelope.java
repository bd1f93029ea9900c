/*
 * Parses the password reset reply; ResponseEnvelope keeps only the code, encry and result
 * attributes.
 */
package com.js.weather;

/**
 * 解析云服务器的重置密码应答：
 * &lt;response code="0" encry="0" result="0"/&gt;
 */
public final class PasswordResetEnvelope extends ResponseEnvelope<PasswordResetResult> {
	@Override
	PasswordResetResult newResult() {
		return new PasswordResetResult();
	}
}

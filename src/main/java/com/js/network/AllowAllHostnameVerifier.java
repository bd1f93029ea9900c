/*
 * Hostname check that returns true for any host name and session it is given.
 */
package com.js.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 接受所有主机名的HostnameVerifier
 */
public final class AllowAllHostnameVerifier implements HostnameVerifier {

	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
}

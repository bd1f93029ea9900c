// Stand-in for the iFlytek speech SDK's SpeechUser (com.iflytek.speech), which no registry serves:
// the one account the app logs in with its appid before it recognises or speaks.
package com.iflytek.speech;

import android.content.Context;

public final class SpeechUser {

	private static final SpeechUser user = new SpeechUser();

	private String params = null;

	private SpeechUser() {
	}

	public static SpeechUser getUser() {
		return user;
	}

	/**
	 * Keeps the login parameters (appid, server). There is no cloud here, so the login always
	 * succeeds; listener may be null.
	 */
	public boolean login(Context context, String userName, String password, String params,
			Object listener) {
		this.params = params;
		return true;
	}
}

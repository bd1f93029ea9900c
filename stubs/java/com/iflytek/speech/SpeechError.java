// Stand-in for the iFlytek speech SDK's SpeechError (com.iflytek.speech), which no registry
// serves: the error a recognition session ends with when nothing was recognised.
package com.iflytek.speech;

public class SpeechError extends Exception {

	/** Code of a session that was stopped before anything was heard. */
	public static final int NO_SPEECH = 10118;

	public SpeechError(int errorCode, String description) {
		super(description + " (" + errorCode + ")");
	}
}

// Stand-in for the iFlytek speech SDK's SpeechConfig (com.iflytek.speech), which no registry
// serves: only the sample rate names MainActivity picks from its preferences.
package com.iflytek.speech;

public final class SpeechConfig {

	/** Recording sample rates the recogniser accepts. */
	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}

	private SpeechConfig() {
	}
}

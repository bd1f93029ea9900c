// Stand-in for the iFlytek speech SDK's SynthesizerPlayer (com.iflytek.speech), which no registry
// serves: a text-to-speech player bound to the app's appid and a speaker voice.
package com.iflytek.speech;

import android.content.Context;

public class SynthesizerPlayer {

	private final Context context;
	private final String params;
	private String voiceName = "xiaoyan";

	private SynthesizerPlayer(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer(context, params);
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}
}

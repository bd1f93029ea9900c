// Stand-in for the iFlytek speech SDK's SpeechRecognizer (com.iflytek.speech), which no registry
// serves. There is no microphone or speech cloud here: what the recogniser "hears" is the text of
// the system property "iflytek.heard", in the result format the app parses
// (com.js.network.XmlParser.parseSummary). A session started while the property is set delivers
// that text; a session with nothing heard ends when stopListening is called.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SpeechRecognizer {

	/** Name of the system property holding the text a session hears. */
	public static final String HEARD_PROPERTY = "iflytek.heard";

	private final Context context;
	private final String params;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SpeechConfig.RATE sampleRate = SpeechConfig.RATE.rate16k;
	private RecognizerListener listener = null;
	private boolean listening = false;

	private SpeechRecognizer(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	public static SpeechRecognizer createRecognizer(Context context, String params) {
		return new SpeechRecognizer(context, params);
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		this.sampleRate = rate;
	}

	/**
	 * Starts a session. The callbacks arrive on the main thread after this call returns: with heard
	 * text, begin and end of speech, the results (last) and onEnd(null).
	 */
	public void startListening(RecognizerListener recognizerListener, String grammar,
			String params, String extra) {
		this.listener = recognizerListener;
		this.listening = true;
		final String heard = System.getProperty(HEARD_PROPERTY, "");
		if (heard.length() > 0) {
			handler.post(new Runnable() {
				public void run() {
					deliver(heard);
				}
			});
		}
	}

	/**
	 * Ends a session that heard nothing with a "no speech" error. A session that already ended is
	 * left alone, so a listener may call this from its own onEnd.
	 */
	public void stopListening() {
		if (!listening) {
			return;
		}
		listening = false;
		final RecognizerListener current = listener;
		handler.post(new Runnable() {
			public void run() {
				current.onEnd(new SpeechError(SpeechError.NO_SPEECH, "no speech"));
			}
		});
	}

	private void deliver(String heard) {
		if (!listening) {
			return;
		}
		RecognizerListener current = listener;
		current.onBeginOfSpeech();
		current.onEndOfSpeech();
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		results.add(new RecognizerResult(heard));
		current.onResults(results, true);
		listening = false;
		current.onEnd(null);
	}
}

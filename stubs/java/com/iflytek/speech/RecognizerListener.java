// Stand-in for the iFlytek speech SDK's RecognizerListener (com.iflytek.speech), which no registry
// serves: the callbacks of one recognition session, all called on the main thread.
package com.iflytek.speech;

import java.util.ArrayList;

public interface RecognizerListener {

	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onEndOfSpeech();

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/** Ends every session; error is null when results were delivered. */
	void onEnd(SpeechError error);

	void onCancel();
}

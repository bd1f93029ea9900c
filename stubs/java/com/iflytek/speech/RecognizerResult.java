// Stand-in for the iFlytek speech SDK's RecognizerResult (com.iflytek.speech), which no registry
// serves: one piece of recognised text handed to RecognizerListener.onResults.
package com.iflytek.speech;

public class RecognizerResult {

	/** The recognised text; with plain_result=1 it is the result document as the cloud sends it. */
	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}

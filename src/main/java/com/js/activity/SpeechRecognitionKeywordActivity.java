/*
 * Shows the speech command keywords as help text by joining a string-array resource into one
 * block.
 */
package com.js.activity;

import android.os.Bundle;

import com.js.vandelo_domestic.R;

/**
 * 语音识别指令：列出可以说的控制指令。
 */
public class SpeechRecognitionKeywordActivity extends HelpTextActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One keyword per line.
		String[] keywords = getResources().getStringArray(R.array.speech_recognition_keyword_array);
		StringBuilder builder = new StringBuilder();
		// Every keyword, including the last, is followed by a newline, so the text ends with one.
		// An empty array gives empty text.
		for (int i = 0; i < keywords.length; i++) {
			builder.append(keywords[i]).append("\n");
		}
		setUpHelpText(R.string.speech_recognition_keyword, builder.toString());
	}
}

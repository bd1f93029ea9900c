package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 语音识别指令：列出可以说的控制指令。
 */
public class SpeechRecognitionKeywordActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private TextView contentView = null;

	public View.OnClickListener leftClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_info);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		contentView = (TextView) findViewById(R.id.tvTextInfo);

		leftButton.setText(getString(R.string.system_help));
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.speech_recognition_keyword));

		// One keyword per line.
		String[] keywords = getResources().getStringArray(R.array.speech_recognition_keyword_array);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < keywords.length; i++) {
			builder.append(keywords[i]).append("\n");
		}
		contentView.setText(builder.toString());

		leftButton.setOnClickListener(leftClickListener);
	}
}

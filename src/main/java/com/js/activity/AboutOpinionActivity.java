/*
 * Feedback screen with an opinion field, a contact field, a back button and a submit button.
 * Submitting starts a worker thread with a progress dialog, and the thread reports back through
 * this activity's handler. The server's XML reply is reduced to a single code by parseResponse.
 * The click listeners and the handler are separate classes that receive this activity.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 意见建议：填写意见和联系方式后提交到服务器。
 */
public class AboutOpinionActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;

	EditText opinionEdit = null;
	EditText contactEdit = null;

	public View.OnClickListener closeClickListener = new AboutOpinionCloseListener(this);

	public View.OnClickListener submitClickListener = new AboutOpinionClickListener(this);

	Handler handler = new AboutOpinionHandler(this);

	/**
	 * 提交意见：结果以 what 发给 handler
	 */
	static void submitOpinion(ProgressDialog dialog, Handler handler, Context context, String opinion, String contact) {
		// The dialog cannot be closed with back while the request runs.
		dialog.setCancelable(false);
		new AdviseSubmitThread(dialog, opinion, contact, context, handler).start();
	}

	/**
	 * Reads the reply's code: the "code" or "errCode" attribute of the first element carrying
	 * one, or the text of a code element. Null when the reply holds neither.
	 */
	static ApiResponse parseResponse(byte[] data) {
		// Any parse or I/O exception is logged and ends in null, the same as a reply that holds no
		// code.
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(data), "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					// Attributes are read without a namespace, and code wins over errCode on the
					// same element.
					String code = parser.getAttributeValue(null, "code");
					if (code == null) {
						code = parser.getAttributeValue(null, "errCode");
					}
					if (code == null && "code".equalsIgnoreCase(parser.getName())) {
						// An empty code element gives an empty string, not null, so it still
						// returns a response whose code is empty.
						code = parser.nextText();
					}
					if (code != null) {
						ApiResponse response = new ApiResponse();
						// Surrounding whitespace is dropped, so a text of " 0 " becomes "0".
						response.code = code.trim();
						return response;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_opinion);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		opinionEdit = (EditText) findViewById(R.id.etOpinion);
		contactEdit = (EditText) findViewById(R.id.etContact);

		leftButton.setText(getString(R.string.system_help));
		rightButton.setText(getString(R.string.submit));
		titleView.setText(getString(R.string.opinion_advise));

		leftButton.setOnClickListener(closeClickListener);
		rightButton.setOnClickListener(submitClickListener);
	}
}

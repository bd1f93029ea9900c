/*
 * Shows the license text and leads on to registration when the user accepts. Both the title bar
 * buttons and the two body buttons are wired to the same accept and decline listeners, which reach
 * the static openActivity helper to move to the next screen and close this one.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 许可协议：同意后进入用户注册，不同意则返回。
 */
public class LicenseAgreementActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private Button acceptButton = null;
	private Button declineButton = null;

	public View.OnClickListener acceptClickListener = new LicenseAcceptListener(this);

	public View.OnClickListener declineClickListener = new LicenseDeclineListener(this);

	/**
	 * Opens cls in place of this screen, so back from it returns to login.
	 */
	static void openActivity(Activity activity, Class cls) {
		// A bare explicit intent with no extras; finish comes after startActivity, so this screen
		// leaves the back stack as soon as the next one starts.
		Intent intent = new Intent();
		intent.setClass(activity, cls);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.license_agreement);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		acceptButton = (Button) findViewById(R.id.btnAccept);
		declineButton = (Button) findViewById(R.id.btnDecline);

		// The left button is labelled login but gets the decline listener, so declining and going
		// back to login are one action.
		leftButton.setText(getString(R.string.login));
		rightButton.setText(getString(R.string.agree));
		titleView.setText(getString(R.string.license_agreement));

		leftButton.setOnClickListener(declineClickListener);
		rightButton.setOnClickListener(acceptClickListener);
		// The body buttons share the listener objects of the title bar buttons, so accept and
		// decline behave the same whichever button is pressed.
		acceptButton.setOnClickListener(acceptClickListener);
		declineButton.setOnClickListener(declineClickListener);
	}
}

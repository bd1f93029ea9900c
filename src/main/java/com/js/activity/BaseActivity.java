/*
 * Base screen for activities whose layout has a title bar: a title view and left and right
 * buttons, each found by id. setTitleBar and setTitleBarText fill the bar and give both buttons
 * backClickListener. initTitleBar runs setTitleBar and then moves both buttons to
 * defaultClickListener. Subclasses change behaviour by overriding the hooks that are empty or
 * return true here: canGoBack, canFinish, onLeftButtonClick, onRightButtonClick, showClearDialog
 * and onSetup.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.js.vandelo_domestic.R;

import java.util.Date;

public class BaseActivity extends Activity {

	TextView titleView;

	protected Date lastDate = null;

	private Toast toast = null;

	ProgressDialog progressDialog = null;

	protected boolean busy = false;

	protected Button leftButton, rightButton;

	private boolean pending = false;

	private View.OnClickListener defaultClickListener = new BaseActivityButtonListener(
			this);

	protected View.OnClickListener backClickListener = new BaseActivityCloseListener(
			this);

	protected static void onOtherViewClicked() {

	}

	/**
	 * Each view is optional; if the layout lacks one of the three ids, that view is skipped. right
	 * is a string resource id, and 0 or less hides the right button. It uses INVISIBLE rather than
	 * GONE, so the button's space stays in the bar.
	 */
	public final void setTitleBar(int title, int right) {
		this.titleView = ((TextView) findViewById(R.id.Title));
		if (this.titleView != null)
			this.titleView.setText(getString(title));
		this.leftButton = ((Button) findViewById(R.id.LeftButton));
		if (this.leftButton != null) {
			this.leftButton.setOnClickListener(this.backClickListener);
			this.leftButton.setText(getString(R.string.goback));
			this.leftButton.setVisibility(View.VISIBLE);
		}
		this.rightButton = ((Button) findViewById(R.id.RightButton));
		if (this.rightButton != null) {
			if (right > 0) {
				this.rightButton.setVisibility(View.VISIBLE);
				this.rightButton.setText(getString(right));
				this.rightButton.setOnClickListener(this.backClickListener);
			} else {
				this.rightButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Same as setTitleBar, but both buttons go through the default listener, so onLeftButtonClick
	 * and onRightButtonClick decide what they do.
	 */
	public final void initTitleBar(int title, int right) {
		// setTitleBar must run first, because it looks up and stores leftButton and rightButton,
		// which the lines below then rewire.
		setTitleBar(title, right);
		if (this.leftButton != null)
			this.leftButton.setOnClickListener(this.defaultClickListener);
		if (this.rightButton != null)
			this.rightButton.setOnClickListener(this.defaultClickListener);
	}

	/**
	 * Returns whether the left button closes the screen.
	 */
	protected boolean onLeftButtonClick() {
		return canFinish();
	}

	/**
	 * The right button of a screen set up by initTitleBar asks to clear its content.
	 */
	protected boolean onRightButtonClick() {
		showClearDialog();
		return true;
	}

	/**
	 * Screens with content to clear show their confirm dialog here.
	 */
	protected void showClearDialog() {

	}

	/**
	 * Takes literal text instead of resource ids. rightText must not be null, because its length
	 * is read. An empty string hides the right button, though the button still gets the text and
	 * the listener.
	 */
	public final void setTitleBarText(String leftText, String titleText,
			String rightText) {
		this.titleView = ((TextView) findViewById(R.id.Title));
		if (this.titleView != null)
			this.titleView.setText(titleText);
		this.leftButton = ((Button) findViewById(R.id.LeftButton));
		if (this.leftButton != null) {
			this.leftButton.setText(leftText);
			this.leftButton.setOnClickListener(this.backClickListener);
			this.leftButton.setVisibility(View.VISIBLE);
		}
		this.rightButton = ((Button) findViewById(R.id.RightButton));
		if (this.rightButton != null) {
			this.rightButton.setText(rightText);
			this.rightButton.setOnClickListener(this.backClickListener);
			if (rightText.length() > 0) {
				this.rightButton.setVisibility(View.VISIBLE);
			} else {
				this.rightButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void onSetup() {

	}

	protected boolean canGoBack() {
		return true;
	}

	protected boolean canFinish() {
		return true;
	}

	/**
	 * The back key closes the screen only when canGoBack returns true; otherwise the press is
	 * ignored.
	 */
	public void onBackPressed() {
		if (canGoBack())
			finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item id 2 ends the app's own process; every other id falls through and returns
		// false.
		switch (item.getItemId()) {
		case 2:
			Process.killProcess(Process.myPid());
			finish();
			return false;
		}
		return false;
	}
}

/*
 * Help menu screen. Each row opens a help page, places a phone call, opens the official website in
 * a browser, or starts a text page, and the left button asks for confirmation before closing. One
 * click listener dispatches on the clicked view's id, and each target is a small method that
 * builds an Intent. onResume also checks a "barcode" entry in the app's private preferences. A
 * value containing the official site's host opens the electronic instruction page; any other
 * non-empty value prompts the user to open it in a web browser and is then cleared. The barcode
 * kept by ApplicationEx is also cleared on create, on destroy and before an electronic instruction
 * opens.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.washer.activity.WasherTextInfoActivity;

// 系统帮助包
public class SystemHelpActivity extends Activity {

	// 界面信息
	private RelativeLayout headLayout = null;

	RelativeLayout instructionsLayout = null;  	// 使用说明
	RelativeLayout hotlineLayout = null;			// 客服热线
	RelativeLayout websiteLayout = null;			// 官方网站
	RelativeLayout aboutLayout = null;				// 关于本软件
	RelativeLayout keywordLayout = null;		    // 语音识别指令
	RelativeLayout demoLayout = null;		    // 安装及展示
	RelativeLayout opinionLayout = null;		    // 意见建议

	Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	
	/**
	 * Shared by the left button and the seven menu rows. Ids not listed fall through with no
	 * action.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
		 	switch(v.getId()) {
		 		case R.id.LeftButton: {
					showExitPrompt();
					break;
				}
				case R.id.rlInstructions: {
					openInstructions();
					break;
				}
				case R.id.rlServiceHotline: {
					callServiceHotline();
					break;
				}
				case R.id.rlOfficialWebsite: {
					openOfficialWebsite();
					break;
				}
				case R.id.rlAboutThisSoftware: {
					openAboutSoftware();
					break;
				}
				case R.id.rlSpeechRecognitionKeyword: {
					openSpeechKeywords();
					break;
				}
				case R.id.rlOpinionAdvise: {
					openOpinion();
					break;
				}
				case R.id.rlInstallationAndUseOfDemonstration: {
					showTextInfo(R.string.install_and_use_of_demonstration);
					break;
				} 
		 	}
		}
	};
	
	/*
	 * 使用说明
	 */
	public final void openInstructions() {
		launchActivity(this, InstructionsWebView.class);
	}
	
	/**
	 * Starts target by explicit class with no extras, using the calling Activity as the context.
	 */
	private static void launchActivity(Activity activity, Class target) {
		Intent intent = new Intent();
		intent.setClass(activity, target);
		activity.startActivity(intent);
	}
	
	/*
	 * 关于软件
	 */
	public final void openAboutSoftware() {
		launchActivity(this, AboutSoftwareActivity.class);
	}
	
	/*
	 * 语音指令
	 */
	public final void openSpeechKeywords() {
		launchActivity(this, SpeechRecognitionKeywordActivity.class);
	}
	
	/*
	 * 意见建议
	 */
	public final void openOpinion() {
		launchActivity(this, AboutOpinionActivity.class);
	}
 
	/*
	 * 客服热线
	 */
	public final void callServiceHotline() {
		// The number is a non-empty constant, so the empty-number toast below is reached only if
		// it is set to blank text.
		String number = "5550100000";
		if (number.trim().length() != 0) {		
			// ACTION_CALL places the call directly instead of opening the dialer, and Android
			// requires the CALL_PHONE permission for it.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ number));
			startActivity(intent);
		} else {
			ToastHelper.showToast(this,
					getString(R.string.telephone_number_can_not_be_empty));
		}

	}
	
	private Dialog exitDialog = null;
	
	/**
	 * Each call builds a new dialog and replaces exitDialog.
	 */
	public final void showExitPrompt() {
		String title = getString(R.string.prompt);
		String message = getString(R.string.prompt11);
		String text_positive = getString(R.string.yes);
		String text_negative = getString(R.string.no);
		
		AlertDialog.Builder build = new AlertDialog.Builder(SystemHelpActivity.this);
		build.setTitle(title).setMessage(message).setPositiveButton( text_positive,
			new DialogInterface.OnClickListener() { // 设置确定按钮
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton(text_negative, // 设置取消按钮
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

		exitDialog = build.create();
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	/*
	 * 官方网站
	 */
	public final void openOfficialWebsite() {
		// ACTION_VIEW on an http URI lets the system pick a browser. If none is installed,
		// startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example")));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.system_help);
		
		leftButton = (Button) findViewById(R.id.LeftButton);
		headLayout = (RelativeLayout) findViewById(R.id.rlHead);
		headLayout.setBackgroundResource(R.drawable.navigationbar1);

		leftButton = (Button) findViewById(R.id.LeftButton);
		leftButton.setBackgroundResource(R.drawable.leftbutton_background);
		leftButton.setText(getString(R.string.login));
		
		rightButton = (Button)findViewById(R.id.RightButton);
		rightButton.setVisibility(View.INVISIBLE);
		
		titleView = (TextView)findViewById(R.id.Title);
		titleView.setText(getString(R.string.system_help));

		instructionsLayout = (RelativeLayout) findViewById(R.id.rlInstructions);
		hotlineLayout = (RelativeLayout) findViewById(R.id.rlServiceHotline);
		websiteLayout = (RelativeLayout) findViewById(R.id.rlOfficialWebsite);
		aboutLayout = (RelativeLayout) findViewById(R.id.rlAboutThisSoftware);
		keywordLayout = (RelativeLayout) findViewById(R.id.rlSpeechRecognitionKeyword);
		demoLayout = (RelativeLayout) findViewById(R.id.rlInstallationAndUseOfDemonstration);
		opinionLayout = (RelativeLayout) findViewById(R.id.rlOpinionAdvise);

		// These three rows exist only in some layouts, hence the null checks. Each one opens the
		// same washer instruction URL.
		RelativeLayout instructionsLayout1 = (RelativeLayout) findViewById(R.id.rlInstructions1);
		RelativeLayout instructionsLayout2 = (RelativeLayout) findViewById(R.id.rlInstructions2);
		RelativeLayout instructionsLayout3 = (RelativeLayout) findViewById(R.id.rlInstructions3);

		if (instructionsLayout1 != null) {
			instructionsLayout1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showElectronicInstruction(InstructionsWebView.INSTRUCTIONS_URL_WASHER);
				}
			});
		}

		if (instructionsLayout2 != null) {
			instructionsLayout2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showElectronicInstruction(InstructionsWebView.INSTRUCTIONS_URL_WASHER);
				}
			});
		}

		if (instructionsLayout3 != null) {
			instructionsLayout3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showElectronicInstruction(InstructionsWebView.INSTRUCTIONS_URL_WASHER);
				}
			});
		}
		
		// The same listener serves every row; its switch tells the rows apart by id.
		leftButton.setOnClickListener(clickListener);
		instructionsLayout.setOnClickListener(clickListener);
		hotlineLayout.setOnClickListener(clickListener);
		websiteLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		keywordLayout.setOnClickListener(clickListener);
		opinionLayout.setOnClickListener(clickListener);
		demoLayout.setOnClickListener(clickListener);

		// Clears the barcode kept by ApplicationEx when the screen is created; onDestroy does the
		// same.
		ApplicationEx.getInstance().saveBarcode("");
	}
	
	/**
	 * Perform any final cleanup before an activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ApplicationEx.getInstance().saveBarcode("");
	}

	/**
	 * Activity is going to the background.
	 */
	@Override
	public void onPause() {			
		super.onPause();
	}

	/**
	 * Called after the activity has been stopped, just prior to it being
	 * started again.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
	}

	/**
	 * Restore the state of the activity from the given bundle.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Activity is going to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// Preferences file named after the package and private to the app. An absent key reads as
		// an empty string, which skips all handling below.
		SharedPreferences config = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
		final String barcode = config.getString("barcode","");
		if ( !"".equals(barcode) ) {
			// Values containing the official site's host open inside the app. This branch does not
			// clear the preference itself; showElectronicInstruction calls
			// ApplicationEx.saveBarcode("") instead.
			if ( barcode.contains("vendor.example") ) {
				showElectronicInstruction(barcode);
			} else {
				String title = getString(R.string.prompt);
				// The message places the scanned text between the prompt22 and prompt23 strings.
				String message = getString(R.string.prompt22) + barcode + getString(R.string.prompt23);
				String text_positive = getString(R.string.yes);
				String text_negative = getString(R.string.no);
	
				AlertDialog.Builder build = new AlertDialog.Builder(SystemHelpActivity.this);
				build.setTitle(title).setMessage(message).setPositiveButton( text_positive,
						new DialogInterface.OnClickListener() { // 设置确定按钮
							public void onClick(DialogInterface dialog, final int which) {
								// barcode is final so the listener can capture it, and the raw
								// scanned text is passed on as the URL.
								WebViewEx.viewUrlInWebBrowser(SystemHelpActivity.this, barcode);
								dialog.dismiss();
							}
						}).setNegativeButton(text_negative, // 设置取消按钮
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
	
				barcodeDialog = build.create();
				if (!barcodeDialog.isShowing()) {
					barcodeDialog.show();
				}
	
				// Cleared right after the dialog is shown, not when it is answered, so returning
				// to this screen does not prompt again for the same value.
				Editor editor = config.edit();
				editor.putString("barcode", "");
				editor.commit();
			}
		}
	}
	
	/**
	 * Dialog for a barcode without the site's host; it is replaced on each resume that finds one.
	 */
	private Dialog barcodeDialog = null;

	/**
	 * Save all appropriate state from the activity.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Called before the activity is displayed.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Called when the activity is no longer visible to the user.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/*
	 * 返回按钮的监听
	 */
	public final void exitPage() {
		finish();
	}

	/**
	 * id is a string resource id, not text. It and the fixed left-button label are passed as int
	 * extras.
	 */
	public final void showTextInfo(int id) {
		Intent intent = new Intent(SystemHelpActivity.this,WasherTextInfoActivity.class);
		intent.putExtra("titleText", id);
		intent.putExtra("leftText", R.string.system_help);
		startActivityForResult(intent, 0);
	}

	/*
	 * 扫描条形码
	 */
	public final void scanBarcode() {
		// Clears the stored barcode before the scan starts. When CaptureActivity returns, onResume
		// runs again and checks the preferences for a new value.
		ApplicationEx.getInstance().saveBarcode("");
		Intent intent = new Intent(SystemHelpActivity.this, CaptureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("code", 3);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	/**
	 * Opens ElectronicInstructionActivity with the URL under elec_inst_url, after clearing the
	 * barcode kept by ApplicationEx.
	 */
	public final void showElectronicInstruction(String url) {
		ApplicationEx.getInstance().saveBarcode("");
		Intent intent = new Intent();
		intent.putExtra("elec_inst_url", url);
		intent.setClass(this, ElectronicInstructionActivity.class);
		startActivity(intent);
	}
}

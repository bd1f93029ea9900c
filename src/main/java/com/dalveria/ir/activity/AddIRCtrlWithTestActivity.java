/*
 * Adds an IR device and sends test frames to it. Click listeners and a result handler, each built
 * around this activity, drive it through the static helpers below. A test send goes through
 * buildTestData, which makes a byte frame for a test kind, and then startTest. startTest hides the
 * keyboard, switches the header background, bumps sendCount, shows a progress dialog and passes
 * handler, dialog and data to NetTasks.startIrTestSend. testMode, retryMode and sendCount are
 * package-private state shared with those helpers and listeners; openActivity carries the trimmed
 * name to the next screen under "IRDevName".
 */
package com.dalveria.ir.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.activity.ApplicationEx;
import com.js.vandelo_domestic.R;

/**
 * プログラム記述	:AddIRCtrlWithTestActivity
 * 機能			:追加、テスト機能画面
 */
public class AddIRCtrlWithTestActivity extends Activity {

    private Button leftButton = null;
    private Button rightButton = null;

    private Button testButton = null;

    EditText deviceNameEdit = null;
    private TextView deviceNameLabel = null;
    private TextView titleView = null;

    RelativeLayout headLayout = null;

    /**
     * testMode counts from 1, and resetTestMode puts it back there. retryMode is set to 2 again in
     * onCreate. sendCount feeds the progress message and returns to 0 only through resetSendCount.
     */
    int testMode             = 1;   //テストモード(1から)
    int retryMode            = 2;   //リトライモード
    int sendCount            = 0;   //送信回数

    /**
     * setOnClickListener replaces any earlier listener, so the repeated calls in onCreate still
     * leave one listener per button.
     */
    private void bindListeners(){
        this.leftButton.setOnClickListener(this.leftClickListener);
        this.rightButton.setOnClickListener(this.rightClickListener);

        this.testButton.setOnClickListener(this.testClickListener);
    }

    /***************************
     * 各ボタンイベントリスナ
     ***************************/
    public View.OnClickListener leftClickListener = new TestActivityLeftClickListener(this);
    public View.OnClickListener rightClickListener = new TestActivityRightClickListener(this);
    public View.OnClickListener testClickListener = new TestActivityTestClickListener(this);

    /***************************
     * ハンドラ
     ***************************/
    Handler resultHandler = new TestActivityResultHandler(this);

    /***************************
     * テストデータ送信開始
     ***************************/
    static void startTest(AddIRCtrlWithTestActivity activity, byte[] data) {
        //キーボードを隠す。
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.deviceNameEdit.getWindowToken(), 0);
        activity.headLayout.setBackgroundResource(R.drawable.navsettimer);
        // Incremented before the dialog is built, so the first send after resetSendCount shows 1
        // in the message.
        activity.sendCount++;
        // The message is formatted with the current sendCount through %d. Nothing in this method
        // dismisses the dialog; it is handed on to startIrTestSend.
        ProgressDialog dialog = ProgressDialog.show(activity, "",
                String.format("\u6b63\u5728\u53d1\u9001\u7b2c%d\u6b21\u6d4b\u8bd5\u6570\u636e...",
                activity.sendCount));
        // resultHandler is the channel for the outcome of this send, since it is the only handler
        // passed to NetTasks here.
        com.js.utility.NetTasks.startIrTestSend(activity.resultHandler, dialog, data);
    }

    /***************************
     * テストデータ作成
     ***************************/
    static byte[] buildTestData(int kind) {
        // A fresh IrDevice is created on every call, so fields set for one kind are not left on
        // the object used for another.
        com.dalveria.ir.device.IrDevice device = new com.dalveria.ir.device.IrDevice("name_test", "ir_type", 0, 0, 0);
        byte[] data;
        // Kind 2 sets mode, fan speed, temperature, swing and timer fields and builds state data.
        // Kinds 1 and 0 both call buildKeyData with 7 and differ only in power and powerState (1
        // or 0). Any other kind yields null, which a caller must check before startTest.
        if (kind == 2) {
            device.mode = 1;
            device.fanSpeed = 2;
            device.temperature = 26;
            device.swing = 0;
            device.timerMode = 0;
            device.timerValue = -1;
            device.temperature = 6;
            data = device.buildStateData();
        } else if (kind == 1) {
            device.power = 1;
            device.powerState = 1;
            data = device.buildKeyData(7, device.powerState);
        } else if (kind == 0) {
            device.power = 0;
            device.powerState = 0;
            data = device.buildKeyData(7, device.powerState);
        } else {
            data = null;
        }
        return data;
    }

    static void resetTestMode(AddIRCtrlWithTestActivity activity) {
        activity.testMode = 1;
    }

    static void resetSendCount(AddIRCtrlWithTestActivity activity) {
        activity.sendCount = 0;
    }

    /***************************
     * 画面遷移処理
     ***************************/
    public final void openActivity(Activity activity, Class<?> cls) {
        // 画面遷移
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The name is read from this activity's field, while the Intent starts from the given
        // activity. It is trimmed, so "  Living room " arrives as "Living room", and
        // AddIRCtrlActivity reads this key back in onCreate.
        bundle.putString("IRDevName", deviceNameEdit.getText().toString().trim());
        intent.putExtras(bundle);
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_ir_device_with_test);

        this.headLayout = (RelativeLayout)findViewById(R.id.rlHead);

        this.leftButton = (Button)findViewById(R.id.LeftButton);
        this.rightButton = (Button)findViewById(R.id.RightButton);
        this.titleView = (TextView)findViewById(R.id.Title);
        this.testButton = (Button)findViewById(R.id.btnAddIRCtrlByType);
        this.deviceNameEdit = (EditText)findViewById(R.id.etDeviceName);
        this.deviceNameLabel = (TextView)findViewById(R.id.tvDeviceName);

        bindListeners();

        AddIRCtrlWithTestActivity.this.leftButton.setText(AddIRCtrlWithTestActivity.this.getString(R.string.irdevice_list));    //赤外線リモコン一覧
        AddIRCtrlWithTestActivity.this.rightButton.setText(AddIRCtrlWithTestActivity.this.getString(R.string.add_ir_test));     //追加＆テスト
        AddIRCtrlWithTestActivity.this.titleView.setText(AddIRCtrlWithTestActivity.this.getString(R.string.add_irctrl_test));    //赤外線機器の追加

        this.bindListeners();

        this.testMode = 1;
        this.retryMode = 2;


    }

    /**
     * 画面の終了時
     */
    @Override
    public void onDestroy() {

        // Clears the barcode held in ApplicationEx when this screen is destroyed, the same way
        // AddIRCtrlActivity does.
        ApplicationEx.getInstance().saveBarcode("");
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //キーボードを隠す。
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same keyboard hiding as in startTest, repeated whenever the screen comes back to the
        // foreground.
        imm.hideSoftInputFromWindow(deviceNameEdit.getWindowToken(), 0);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

/*
 * Lets the user add an IR controller by hand. onCreate inflates the add_ir_device layout, fills
 * the name field from the "IRDevName" extra and attaches three click listeners built around this
 * activity. It also gives the type field a dropdown of fixed type strings. onResume hides the soft
 * keyboard over the name field, and onDestroy clears the application-wide barcode value held by
 * ApplicationEx. The listener classes reach the screen through the activity reference they are
 * given, and the name and type fields are package-private so they can read them.
 */
package com.dalveria.ir.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.activity.ApplicationEx;
import com.js.vandelo_domestic.R;

/**
 * 機能			:手動追加画面
 */

public class AddIRCtrlActivity extends Activity {


    /**
     * Suggestion source for irTypeInput: entries appear in the dropdown in this order, and the
     * adapter filters them against what the user has typed.
     */
    private static final String[] irTypes = new String[] {
            "RN02H/BG",
            "RN02H/BGRN02D/BG",
            "RN02J/BG",
            "RN01D/BG",
            "RN01D/BG",
            "RN01E/BG",
            "(HL)",
            "RN02C/BG(HL)",
            "RN02C/BG(X)",
            "RN02C/BG-m",
            "RN02C/BG-m(HL)",
            "RN02D/BG",
            "RN02D/BG-m",
            "RN51K",
            "RN51M",
            "RN51C/BG",
            "RN51C/BG(HL)",
            "RN51E-M",
            "RN51I/BG(HL)",
            "RN51I/BG",
            "RN51F/BG(HL)",
            "RN51F/BG",
            "RN51S/BG",
            "RN51P/BG-M",
            "RN51B1/BG-M(HL)",
            "RN51B/BG-M",
            "RN02A/BG",
            "RN02E/BG(X)",
            "RN02E/BG-M",
            "RN02E/BG",
            "RN02E/BG(X)"
    };

    private Button leftButton = null;
    private Button rightButton = null;

    /**
     * Package-private so same-package classes, including the click listeners holding this
     * activity, can read the entered name.
     */
    EditText deviceNameEdit = null;

    private TextView deviceNameLabel = null;
    private TextView titleView = null;

    private RelativeLayout headLayout = null;

    /**
     * Name passed in by the caller; it is null when the extra is absent, which onCreate checks
     * before filling the field.
     */
    private String deviceName = "";

    AutoCompleteTextView irTypeInput = null;
    /**
     * These are built during construction, before any view exists, so each listener only stores
     * the activity; they are attached to views in onCreate after findViewById has run.
     */
    public View.OnClickListener leftClickListener = new AddIrCtrlLeftClickListener(this);
    public View.OnClickListener rightClickListener = new AddIrCtrlRightClickListener(this);
    public View.OnClickListener typeClickListener = new AddIrCtrlTypeClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_ir_device);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the launching Intent carries no extras, so a caller must put
        // a bundle or this line throws; AddIRCtrlWithTestActivity.openActivity supplies the
        // "IRDevName" key read here.
        deviceName = bundle.getString("IRDevName");

        headLayout = (RelativeLayout)findViewById(R.id.rlHead);

        leftButton = (Button)findViewById(R.id.LeftButton);
        rightButton = (Button)findViewById(R.id.RightButton);

        titleView = (TextView)findViewById(R.id.Title);
        deviceNameEdit = (EditText)findViewById(R.id.etDeviceName);
        deviceNameLabel = (TextView)findViewById(R.id.tvDeviceName);

        irTypeInput = (AutoCompleteTextView)findViewById(R.id.etIrTypeName);

        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);
        irTypeInput.setOnClickListener(typeClickListener);

        // Binds the fixed irTypes list to the type field so typed text narrows the choices.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, irTypes);
        irTypeInput.setAdapter(adapter);


        AddIRCtrlActivity.this.leftButton.setText(AddIRCtrlActivity.this.getString(R.string.irdevice_list));    //一覧
        AddIRCtrlActivity.this.rightButton.setText(AddIRCtrlActivity.this.getString(R.string.ok));     //OK
        AddIRCtrlActivity.this.titleView.setText(AddIRCtrlActivity.this.getString(R.string.add_irctrl));    //赤外線機器の追加

        if (null != deviceName) {
            deviceNameEdit.setText(deviceName);
        }

    }


    /**
     * 画面の終了時
     */
    @Override
    public void onDestroy() {
        // Stores an empty string through saveBarcode, so a barcode kept in the application object
        // does not carry over past this screen.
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
        // Hides the keyboard each time the screen returns to the foreground, using the name
        // field's window token; flag 0 requests no special hiding behaviour.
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

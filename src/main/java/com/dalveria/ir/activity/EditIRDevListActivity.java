/*
 * Lists the IR appliances held in ApplicationEx for editing. loadDevices turns each IrDevice into
 * a row map and binds a DeviceListAdapter, with item clicks going to a listener built around this
 * activity. The list is rebuilt in both onCreate and onResume, so changes made on other screens
 * show when the user comes back, and on first start it is built twice. The back and add buttons
 * get their own listeners, and the static launch helper starts another screen without extras.
 */
package com.dalveria.ir.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.activity.ApplicationEx;
import com.js.washer.protocol.DeviceListAdapter;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 機能			:編集画面
 */
public class EditIRDevListActivity extends Activity implements AbsListView.OnScrollListener {
    private Button leftButton = null;  //戻るボタン
    private Button rightButton = null;  //追加ボタン
    private TextView titleView = null;  //タイトル

    private RelativeLayout headLayout = null;
    private ListView deviceList = null;

    /**
     * Created with this activity at construction. Back and add are attached in onCreate, and item
     * clicks are attached in every loadDevices call.
     */
    public View.OnClickListener backListener = new EditDevListBackClickListener(this);
    public View.OnClickListener addListener = new EditDevListAddClickListener(this);
    public AdapterView.OnItemClickListener itemClickListener = new EditDevListItemClickListener(this);

    /**
     * Starts next from context with a bare Intent, so the target receives no extras.
     */
    public static void launch(Activity context, Class next) {
        Intent i = new Intent();

        i.setClass(context, next);
        context.startActivity(i);
    }

    private void loadDevices() {

        ArrayList<HashMap<String, String>> listitem = new ArrayList<HashMap<String, String>>();

        // Each element must be an IrDevice or the cast throws ClassCastException; an empty list
        // gives an adapter with no rows.
        for (int ii = 0; ii < ApplicationEx.getIrApplianceList().size(); ii++) {
            com.dalveria.ir.device.IrDevice appliance = (com.dalveria.ir.device.IrDevice) ApplicationEx.getIrApplianceList().get(ii);

            HashMap<String, String> map = new HashMap<String, String>();

            // Row names are positional: the third appliance gets the fixed prefix followed by 3,
            // so names shift when an earlier entry is removed.
            String buttonName = "\u9065\u63a7\u5668" + (ii + 1);

            map.put("NAME", buttonName);
            map.put("SERIAL", appliance.serial);
            map.put("TYPE", appliance.type);
            // SERIAL and TYPE come from the device, while STATUS is "1" on every row.
            map.put("STATUS", "1");
            listitem.add(map);

        }


        // A new adapter replaces the previous one on each call; the final 2 is passed through to
        // DeviceListAdapter unchanged.
        DeviceListAdapter adapter = new DeviceListAdapter(EditIRDevListActivity.this, listitem, 2);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(itemClickListener);

        deviceList.setOnScrollListener(this);
        deviceList.setDivider(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_device);


        this.headLayout = (RelativeLayout)findViewById(R.id.rlHead);

        this.leftButton = (Button)findViewById(R.id.LeftButton);
        this.rightButton = (Button)findViewById(R.id.RightButton);
        this.titleView = (TextView)findViewById(R.id.Title);
        this.deviceList = (ListView)findViewById(R.id.listquery);

        this.leftButton.setOnClickListener(this.backListener);
        this.rightButton.setOnClickListener(this.addListener);

        loadDevices();

        this.headLayout.setBackgroundResource(R.drawable.navsetup);
        this.rightButton.setBackgroundResource(R.drawable.setup_ok_button_background);
        this.leftButton.setBackgroundResource(R.drawable.setup_return_button_background);

        EditIRDevListActivity.this.rightButton.setText(EditIRDevListActivity.this.getString(R.string.add));    //追加
        EditIRDevListActivity.this.titleView.setText(EditIRDevListActivity.this.getString(R.string.editing_irctrl));    //赤外線リモコンの編集
        EditIRDevListActivity.this.leftButton.setText(EditIRDevListActivity.this.getString(R.string.irdevice_list));    //赤外線リモコン一覧
    }

    /**
     * 画面の終了時
     */
    @Override
    public void onDestroy() {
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
        // Rebuilding here picks up appliances added or removed while another screen was on top.
        loadDevices();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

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

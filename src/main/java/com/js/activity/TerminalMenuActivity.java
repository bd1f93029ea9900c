/*
 * Base for two-row terminal menus. A subclass calls setUpMenu in onCreate to give the title and
 * row names and choose the screens, and this class handles the back button and row taps. The
 * extras from the terminal list are kept whole and forwarded to whichever screen is opened, so the
 * menus do not need to know their keys.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 终端列表打开的两项菜单（终端设置、密码及条码维护）：左键返回终端列表，
 * 每一行打开一个设置界面，并把终端的附加数据原样传过去。
 */
public abstract class TerminalMenuActivity extends TitleListActivity {

	// 终端地址、端口、序列号等，来自终端列表
	private Bundle terminalExtras = null;

	// 第0行、第1行打开的界面
	private Class firstScreen = null;
	private Class secondScreen = null;

	public View.OnClickListener leftClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Row 0 opens the first screen, row 1 the second. Both get the terminal's extras.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// Any position other than 0 opens secondScreen; with exactly two rows that means row
			// 1.
			if (position == 0) {
				intent.setClass(TerminalMenuActivity.this, firstScreen);
			} else {
				intent.setClass(TerminalMenuActivity.this, secondScreen);
			}
			intent.putExtras(terminalExtras);
			// Started for a result with request code 0, so this menu is resumed when the opened
			// screen closes.
			startActivityForResult(intent, 0);
		}
	};

	/**
	 * 显示菜单：标题titleId，两行的名称和打开的界面。在onCreate中调用。
	 */
	final void setUpMenu(int titleId, int firstNameId, Class firstScreen, int secondNameId, Class secondScreen) {
		setUpTitleList();

		// setUpMenu has to run before any row tap, because the tap listener reads these fields and
		// terminalExtras.
		this.firstScreen = firstScreen;
		this.secondScreen = secondScreen;
		// The extras are read once, from the intent that created the activity.
		terminalExtras = getIntent().getExtras();

		leftButton.setText(getString(R.string.terminal_list));
		rightButton.setVisibility(View.INVISIBLE);
		titleText.setText(getString(titleId));
		leftButton.setOnClickListener(leftClickListener);

		ArrayList list = new ArrayList();
		HashMap map = new HashMap();
		map.put("NAME", getString(firstNameId));
		list.add(map);
		map = new HashMap();
		map.put("NAME", getString(secondNameId));
		list.add(map);
		// Rows are maps with a NAME key, given to DeviceListAdapter with argument 6.
		listView.setAdapter(new DeviceListAdapter(this, list, 6));
		listView.setOnItemClickListener(itemClickListener);
		listView.setDivider(null);
	}
}

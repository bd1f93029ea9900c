/*
 * Base for screens that use the device_list layout. A subclass calls setUpTitleList in onCreate to
 * put the two buttons, the title and the list into package fields, and calls showProgress for a
 * progress dialog. Both scroll callbacks are empty, so a subclass can register itself as a scroll
 * listener and handle only what it overrides.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 标题栏加列表的界面（layout/device_list）的公共部分：左右两个按钮、标题和列表。
 */
public abstract class TitleListActivity extends Activity implements AbsListView.OnScrollListener {

	/**
	 * All four view fields stay null until setUpTitleList runs.
	 */
	Button leftButton = null;
	Button rightButton = null;
	TextView titleText = null;
	ListView listView = null;

	/**
	 * 去掉窗口标题，显示device_list布局，取出按钮、标题和列表。在onCreate中调用。
	 */
	final void setUpTitleList() {
		// requestWindowFeature must come before setContentView, because Android throws if a
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleText = (TextView) findViewById(R.id.Title);
		listView = (ListView) findViewById(R.id.listquery);
	}

	/**
	 * 显示正在处理的进度框，由查询线程关闭
	 */
	final ProgressDialog showProgress(int textId) {
		// The empty string is the dialog title, and the message comes from
		// ApplicationEx.getProcessingText(textId).
		return ProgressDialog.show(this, "",
				ApplicationEx.getInstance().getProcessingText(textId));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

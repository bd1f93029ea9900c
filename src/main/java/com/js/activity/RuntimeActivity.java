/*
 * Shows the device's power-on time, total run time and current run time as a list, fetched on
 * demand. queryRuntime runs from onCreate and from the right button: it opens a progress dialog
 * and hands it, together with handler, to NetTasks.startRunTimeQuery. Replies come back as
 * messages to handler on the main thread. On success, handler turns the RunTimeResult into three
 * name/value rows through buildRuntimeList and installs a new DeviceListAdapter on listView; every
 * other outcome ends in a toast. listView is the state shared between onCreate and the handler,
 * and onCreate binds it before starting the first query.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;
import com.js.weather.RunTimeResult;

import java.util.ArrayList;
import java.util.HashMap;

public class RuntimeActivity extends Activity implements OnScrollListener {
	private RelativeLayout headLayout = null;
	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	
	/**
	 * Bound in onCreate. handler replaces its adapter on every successful reply, so old rows are
	 * dropped rather than appended to.
	 */
	ListView listView = null;
	
	/**
	 * 返回
	 */
	public OnClickListener leftButtonListener = new OnClickListener() { // 返回按钮的监听事件
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 刷新
	 */
	public OnClickListener rightButtonListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			queryRuntime();
		}
	};
	
	public OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
		}
    };
    
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the activity, which is
	 * the main thread, so handleMessage may touch views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cases match by value, so the default placed before case -1 still only takes codes
			// other than 0 and -1.
			switch (msg.what) {
				case 0: {
					// The query thread posts what=code with the parsed RunTimeResult as obj. A reply
					// without one counts as a device exception; otherwise the RunTimeResult decides
					// the outcome.
					if (msg.obj == null) {
						ToastHelper.showToast(RuntimeActivity.this, getString(R.string.device_responded_with_an_exception));
					} else {
						Object obj = msg.obj;
						if (obj instanceof RunTimeResult) {
							RunTimeResult result = (RunTimeResult)obj;
							int errorcode = result.getErrorCode();
							
							// Error code 0 means success. Any other code is turned into text by
							// ErrorCodeUtil.getErrorMessage.
							if (errorcode == 0) {
								// Rows are rebuilt from scratch. If buildRuntimeList fails
								// partway, the adapter gets only the rows made before the failure,
								// possibly none.
								ArrayList runtimeList = buildRuntimeList(result);
								
								DeviceListAdapter adapter = new DeviceListAdapter(
										RuntimeActivity.this, runtimeList, 7);
								
								listView.setAdapter(adapter);
							} else {
								String prompt = ErrorCodeUtil.getErrorMessage(RuntimeActivity.this, errorcode);
								ToastHelper.showToast(RuntimeActivity.this, prompt);
							}
						} else {
							ToastHelper.showToast(RuntimeActivity.this, getString(R.string.device_responded_with_an_exception));
						}
					}
					break;
				}
				
				default: {
					int errorcode = msg.arg1;
					
					// Any other code from the thread gets the generic failure text; arg1 == 1
					// would mean the bundle carries a "message" string, which is shown as it is.
					if (errorcode == 1) {
						String message = msg.getData().getString("message");
						ToastHelper.showToast(RuntimeActivity.this, message);
					} else {
						ToastHelper.showToast(RuntimeActivity.this, getString(R.string.operation_failed_please_try_again_later));
					}
					break;
				}
				
				// Gets the same generic text that the default branch shows when arg1 is not 1, but
				// arg1 is not looked at here.
				case -1: {
					ToastHelper.showToast(RuntimeActivity.this, getString(R.string.operation_failed_please_try_again_later));
					break;
				}
			}
		}
	};
	
	/**
	 * Returns up to three maps in fixed order: power-on, total, then this run. Each map holds the
	 * label under NAME and the formatted duration under SERIAL, the keys the list adapter is
	 * given.
	 */
	public final ArrayList buildRuntimeList(RunTimeResult result) {
		ArrayList list = new ArrayList();
		
		// Any exception is printed and swallowed, and the rows already added are returned. Every
		// row is added only after all three texts are built, so a throwing getter yields an empty
		// list, while a failing getString can leave a partial one.
		try {
			String power_on_time_day = result.getPowerOnDays();
			String power_on_time_hour = result.getPowerOnHours();
			String power_on_time_min = result.getPowerOnMinutes();
			String power_on_time_sec = result.getPowerOnSeconds();
			// Joins the four getter strings with the day, hour, minute and second units: days "1",
			// hours "2", minutes "3", seconds "4" give "1天2小时3分钟4秒". A null getter result is
			// concatenated as the word null.
			String power_on_time = power_on_time_day + "天"
					+ power_on_time_hour + "小时"
					+ power_on_time_min + "分钟"
					+ power_on_time_sec + "秒";
			
			String total_runtime_day = result.getTotalRuntimeDays();
			String total_runtime_hour = result.getTotalRuntimeHours();
			String total_runtime_min = result.getTotalRuntimeMinutes();
			String total_runtime_sec = result.getTotalRuntimeSeconds();
			String total_runtime = total_runtime_day + "天"
					+ total_runtime_hour + "小时"
					+ total_runtime_min + "分钟"
					+ total_runtime_sec + "秒";
			
			String runtime_this_day = result.getThisRuntimeDays();
			String runtime_this_hour = result.getThisRuntimeHours();
			String runtime_this_min = result.getThisRuntimeMinutes();
			String runtime_this_sec = result.getThisRuntimeSeconds();
			String runtime_this = runtime_this_day + "天"
					+ runtime_this_hour + "小时"
					+ runtime_this_min + "分钟"
					+ runtime_this_sec + "秒";
			
			HashMap map = new HashMap();
			map.put("NAME", getString(R.string.poweron_time));
			map.put("SERIAL",power_on_time);
			list.add(map);
			
			map = new HashMap();
			map.put("NAME", getString(R.string.total_runtime));
			map.put("SERIAL",total_runtime);
			list.add(map);
			
			map = new HashMap();
			map.put("NAME", getString(R.string.this_runtime));
			map.put("SERIAL",runtime_this);
			list.add(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Each call opens a new modal progress dialog and passes it to NetTasks together with handler,
	 * which receives the reply. The channel id is read from the application object at call time,
	 * so a refresh always uses the current appliance.
	 */
	public final void queryRuntime() {
		ProgressDialog progressDialog = ProgressDialog.show(this, "", ApplicationEx.getInstance().getProcessingText(R.string.query_runtime));
		NetTasks.startRunTimeQuery(progressDialog, handler, this, ApplicationEx.getInstance().getApplianceChannelId());	
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.terminal_list);

		headLayout = (RelativeLayout) findViewById(R.id.rlHead);
		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		listView = (ListView) findViewById(R.id.listquery);
		
		headLayout.setBackgroundResource(R.drawable.navsetup);
		leftButton.setBackgroundResource(R.drawable.setup_return_button_background);
		rightButton.setBackgroundResource(R.drawable.setup_ok_button_background);

		leftButton.setOnClickListener(leftButtonListener);
		rightButton.setOnClickListener(rightButtonListener);

		leftButton.setText("设备状态");
		titleView.setText("运行时间");
		rightButton.setText("刷新");
		
		// The first query starts as soon as the views and listeners are bound; later queries come
		// from the right button.
		queryRuntime();
	}
		
	/**
	 * Perform any final cleanup before an activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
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
	}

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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

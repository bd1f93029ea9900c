/*
 * Handles messages posted to the IR control activity, updating its shared fields and views on the
 * handler's looper thread. Codes 101 and 102 both restore the navigation bar background and
 * release irLock, and 102 also shows a toast. Code 110 copies acState into the activity's
 * selection indices, then redraws.
 */
package com.dalveria.ir.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class IrMessageHandler extends Handler {
	final IRCtrlMainActivity activity;

	IrMessageHandler(IRCtrlMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 101)
		{
			activity.navigationBar.setBackgroundResource(R.drawable.navigationbar1);
			activity.irLock.unlock();
		}
		else if (msg.what == 102)
		{//红外控制该手机不支持
			activity.navigationBar.setBackgroundResource(R.drawable.navigationbar1);
			activity.irLock.unlock();
			ToastHelper.show(activity, "\u60a8\u7684\u624b\u673a\u4e0d\u652f\u6301\u7ea2\u5916\u9065\u63a7\u529f\u80fd.");
		}
		else if (msg.what == 110)
		{
			// Turns stored values into selection indices, e.g. timer 4 gives index 2 and
			// temperature 26 gives index 9.
			activity.timerIndex = activity.acState.timer / 2;
			activity.fanSpeedIndex = activity.acState.fanSpeed;
			activity.turboIndex = activity.acState.turbo;
			activity.temperatureIndex = activity.acState.temperature - 17;
			activity.selectMode(activity.acState.mode, true);
			
			activity.refreshUi();//更新UI
		}
	}

}

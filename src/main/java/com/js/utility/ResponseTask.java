/*
 * Loads a sleep schedule if asked, then hands the request and schedule to the family-mode or
 * remote dispatcher, chosen by NetTasks.familyMode. Unlike the dialog-based tasks, it shows no
 * progress and only reports errors itself.
 */
package com.js.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.ApplianceStatus;
import com.js.weather.SleepSchedule;

final class ResponseTask extends Thread {
	/**
	 * This is used only as the last key argument to loadSchedule, while requestType is what the
	 * dispatchers receive.
	 */
	private final int type;
	private final Context context;
	private final boolean useCache;
	private final String channelId;
	private final ApplianceStatus request;
	private final Handler handler;
	private final int requestType;

	ResponseTask(Context context, boolean useCache, String channelId,
			ApplianceStatus request, int type, Handler handler, int requestType) {
		this.context = context;
		this.useCache = useCache;
		this.channelId = channelId;
		this.request = request;
		this.type = type;
		this.handler = handler;
		this.requestType = requestType;
	}

	@Override
	public final void run() {
		try {
			NetTasks.loadPreferences(context);
			SleepSchedule schedule = new SleepSchedule();
			if (useCache) {
				schedule = RequestFactory.loadSchedule(
						context, NetTasks.sn, channelId, request.getType(), type);
			} else {
				// Without the cache, a fresh schedule with code "0" is dispatched instead of a
				// loaded one.
				schedule.code = "0";
			}

			if (NetTasks.familyMode) {
				RequestFactory.dispatchFamilyResult(handler, context, requestType,
						request, schedule);
			} else {
				RequestFactory.dispatchRemoteResult(handler, context,
						requestType, request, schedule);
			}
		} catch (Exception e) {
			// This sets what -1, arg1 -1 and arg2 0.
			Message message = handler.obtainMessage(-1, -1, 0, null);
			handler.sendMessage(message);
		}
	}
}

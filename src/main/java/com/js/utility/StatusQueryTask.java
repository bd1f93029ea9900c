/*
 * Decides from the request's type, state and level whether a sleep schedule applies. It loads that
 * schedule using the level as the key, then dispatches through the family or remote path with the
 * constructor's type.
 */
package com.js.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.ApplianceStatus;
import com.js.weather.SleepSchedule;

/**
 * Like ResponseTask, but the schedule is keyed by the channel id and the request's own level.
 */
final class StatusQueryTask extends Thread {
	private final Context context;
	private final ApplianceStatus request;
	private final String channelId;
	private final Handler handler;
	private final int type;

	StatusQueryTask(Context context, ApplianceStatus request,
			String channelId, Handler handler, int type) {
		this.context = context;
		this.request = request;
		this.channelId = channelId;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public final void run() {
		try {
			NetTasks.loadPreferences(context);
			// This local shadows the type field, which is why the dispatch below uses this.type.
			String type = request.getType();
			String value = request.getState();
			String level = request.getLevel();

			// a schedule is only fetched for types 2 and 4 with level 1..3, unless the state is 4
			boolean hasInput = false;
			// A null level still reaches the checks below and yields false, because
			// "1".equals(null) is false. For example, type "2", state "1", level "3" loads the
			// schedule for level 3, while state "4" with the same values gets code "0".
			if (type == null || value == null) {
				hasInput = false;
			} else {
				if (!value.equalsIgnoreCase(String
						.valueOf(4))) {
					if (type.equalsIgnoreCase(String
							.valueOf(2))) {

						hasInput = "1".equals(level)
								|| "2".equals(level)
								|| "3".equals(level);
					} else {
						if (type.equalsIgnoreCase(String
								.valueOf(4))) {
							hasInput = "1".equals(level)
									|| "2".equals(level)
									|| "3".equals(level);
						}
					}
				}
			}
			SleepSchedule schedule = new SleepSchedule();
			if (hasInput) {
				// This parse cannot fail, because hasInput is true only when level is "1", "2" or
				// "3".
				int i = Integer.parseInt(request.getLevel());
				schedule = RequestFactory.loadSchedule(context,
						NetTasks.sn, channelId, request.getType(), i);
			} else {
				schedule.code = "0";
			}

			if (NetTasks.familyMode) {
				RequestFactory.dispatchFamilyResult(handler, context, this.type,
						request, schedule);
			} else {
				RequestFactory.dispatchRemoteResult(handler, context,
						this.type, request, schedule);
			}
		} catch (Exception e) {
			// A null request also ends here as what -1 with arg1 -1.
			Message message = handler.obtainMessage(-1, -1, 0, null);
			handler.sendMessage(message);
		}

	}
}

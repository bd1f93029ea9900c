/*
 * Worker thread that builds one CMD_CODE_MODI body, with applianceId as both channel and code, the
 * encoded new name and the type. It sends the body over the terminal socket in family mode and to
 * the cloud Control URL otherwise. The reply becomes a code posted through ErrorCodeUtil.sendWhat,
 * or -1 when anything throws, and the dialog is dismissed in finally.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.js.network.HttpHelper;
import com.js.weather.TextContent;
import com.js.xmlmessage.XmlRequestBuilder;

/**
 * Renames an appliance on the terminal (CMD_CODE_MODI), by socket request in family mode and by
 * HTTP otherwise, and reports one result code, as ApplianceRemoveTask does for a removal.
 */
final class ApplianceRenameThread extends Thread {
	private final ProgressDialog dialog;
	private final Context context;
	private final String name;
	private final String applianceId;
	private final String applianceType;
	private final Handler handler;

	ApplianceRenameThread(ProgressDialog dialog, Context context, String name,
			String applianceId, String applianceType, Handler handler) {
		this.dialog = dialog;
		this.context = context;
		this.name = name;
		this.applianceId = applianceId;
		this.applianceType = applianceType;
		this.handler = handler;
	}

	@Override
	public final void run() {
		int resultCode;
		try {
			// Must come before the NetTasks fields used below are read.
			NetTasks.loadPreferences(context);

			// The new name travels URI-encoded, like the name of a removed appliance.
			String request = XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
					.buildDeviceInfoRequest(NetTasks.sn, applianceId, "CMD_CODE_MODI",
							applianceId, Uri.encode(name), applianceType));
			if (NetTasks.familyMode) {
				String response = NetworkUtils.sendRequest(
						19, NetTasks.remoteAddress,
						NetTasks.remotePort, NetTasks.sn, request);
				// Family-mode replies give one status from parseCommandStatus, and a zero here is
				// posted as it is.
				resultCode = DeviceUtils.parseCommandStatus(response);
			} else {
				// The URL's dev parameter is applianceId, the same id the body carries as channel
				// and code.
				TextContent element = HttpHelper.sendControl(context,
						RequestFactory.buildRequestUrl(NetTasks.userId,
								NetTasks.sn, applianceId), request);
				resultCode = NetTasks.parseResultCode(element);
				// A zero status is replaced by the device value parsed from the same reply, as in
				// ApplianceRemoveTask.
				if (resultCode == 0) {
					resultCode = NetTasks.parseDeviceValue(element);
				}
			}

			ErrorCodeUtil.sendWhat(handler, resultCode);
		} catch (Exception e) {
			// Any exception, including one from the request builders, is posted as what -1 with no
			// payload.
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}
	}
}

/*
 * Receives speech recognition callbacks for MainActivity: onResults appends text to the activity's
 * pendingText, and onEnd parses that text with XmlParser.parseSummary and applies the command to
 * the shared device. A "cmd" summary only switches power; an "air_control" summary may set power,
 * wind speed, work mode and temperature in that order. Changes are written on activity.device and
 * sent as request 39 through NetTasks, and no request starts while the activity's progressDialog
 * is open. The other callbacks are empty.
 */
package com.js.activity;

import android.app.ProgressDialog;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.js.network.XmlParser;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.ParsedSpeechCommand;

import java.util.ArrayList;

/**
 * 语音识别回调。累积结果，在 onEnd 中按 summary/cmd 执行。
 */
final class SpeechRecognizerListener implements RecognizerListener {
	final MainActivity activity;

	SpeechRecognizerListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBeginOfSpeech() {
	}

	/**
	 * Carries out the heard text only when SpeechError is null. A session that ends with an error
	 * also closes the dialog and empties pendingText, so the next session starts from empty text.
	 */
	@Override
	public final void onEnd(SpeechError error) {
		// With no error the voice dialog and its timer are torn down first, so the listening UI is
		// gone before any command runs.
		if (error == null) {
			String text;
			// Fallback temperature, used whenever the device's current value or the spoken value
			// cannot be read as a number.
			double temperature = 26;
			if (activity.voiceDialog != null) {
				activity.voiceDialog.dismiss();
				activity.voiceDialog = null;
				if (activity.listenTimer != null) {
					activity.listenTimer.cancel();
					activity.listenTimer = null;
				}
			}
			activity.recognizer.stopListening();

			MainActivity.recordEnd();
			// pendingText is cleared right after it is read, so text from this session never
			// carries into the next.
			text = activity.pendingText;
			activity.pendingText = "";

			ParsedSpeechCommand command = XmlParser.parseSummary(text);
			String type = command.getType();
			if (null != type) {
				type = type.trim();
				// The type is trimmed and matched here ignoring case, while "air_control" below
				// must match exactly.
				if ("cmd".equalsIgnoreCase(type)) {
					String order = command.getOrder();
					if (null != order) {
						order = order.trim();
						// The order must equal one of two string resources; any other order leaves
						// the device untouched and returns without a request.
						if (activity.getString(R.string.open_the_air_conditioner).equals(order)) {
							activity.device.setPowerState("1");
						} else if (activity.getString(R.string.off_the_air_conditioning).equals(order)) {
							activity.device.setPowerState("0");
						} else {
							return;
						}
							String strMsg = ApplicationEx.getInstance().getProcessingText( R.string.execution_instruction);
							// The request goes out only if no progress dialog is open; when one
							// is, the new power state stays on the device without being sent here.
							if (activity.progressDialog == null) {
							activity.progressDialog = ProgressDialog.show(activity, "", strMsg);
							activity.progressDialog.setCancelable(false);
							// The dialog is shown before this check so it can be closed at once
							// when work mode, temperature or wind speed is missing, in which case
							// nothing is sent.
							if (activity.device == null || activity.device.getWorkMode() == null
									|| activity.device.getTemperature() == null || activity.device.getWindSpeed() == null) {
								if (activity.progressDialog != null) {
									activity.progressDialog.dismiss();
									activity.progressDialog = null;
								}
							} else {
								NetTasks.startHttpRequest(activity.responseHandler, activity, ApplicationEx.getInstance()
										.getApplianceChannelId(), 39, activity.device);
							}
						}
					}
				} else if ("air_control".equals(type)) {
					String operation = command.getOperation();
					if (null != operation) {
						operation = operation.trim();
						// "open" only sets power on and falls through, so wind, mode and
						// temperature from the same phrase are applied and sent together below.
						if ("open".equals(operation)) {
							activity.device.setPowerState("1");
						} else if ("close".equals(operation)) {
							// "close" sends at once and returns, skipping the rest of the phrase.
							activity.device.setPowerState("0");
							String strMsg = ApplicationEx.getInstance().getProcessingText( R.string.execution_instruction);
							if (activity.progressDialog == null) {
								activity.progressDialog = ProgressDialog.show(activity, "", strMsg);
								activity.progressDialog.setCancelable(false);
								if (activity.device == null || activity.device.getWorkMode() == null
										|| activity.device.getTemperature() == null || activity.device.getWindSpeed() == null) {
									if (activity.progressDialog != null) {
										activity.progressDialog.dismiss();
										activity.progressDialog = null;
									}
								} else {
									NetTasks.startHttpRequest(activity.responseHandler, activity, ApplicationEx.getInstance()
											.getApplianceChannelId(), 39, activity.device);
								}
							}
							return;
						}
					}
					String windSpeed = command.getWindSpeed();
					if (null != windSpeed) { // 风速
						windSpeed = windSpeed.trim();
						// Several spoken words share a level: low, mute and fan low give 1, the
						// two middle words 2, the two high words 3, and the hard and auto words 6.
						// An unmatched word keeps the current speed.
						if (activity.getString(R.string.windspeed_low).equals(windSpeed)
								|| activity.getString(R.string.mute).equals(windSpeed)
								|| activity.getString(R.string.fan_low_speed).equals(windSpeed)) {
							activity.device.setWindSpeed( String.valueOf(1));
						} else if (activity.getString(R.string.windspeed_mid).equals(windSpeed)
								|| activity.getString(R.string.fan_mid_speed).equals(windSpeed)) {
							activity.device.setWindSpeed( String.valueOf(2));
						} else if (activity.getString(R.string.windspeed_high).equals(windSpeed)
								|| activity.getString(R.string.fan_high_speed).equals(windSpeed))
							activity.device.setWindSpeed( String.valueOf(3));
						else if (activity.getString(R.string.windspeed_hard).equals(windSpeed)
								|| activity.getString(R.string.fan_auto_speed).equals(windSpeed))
							activity.device.setWindSpeed( String.valueOf(6));

					}

					String mode = command.getMode();
					if (null != mode) {
						mode = mode.trim();
						// Work modes are 1 auto, 2 cool, 3 dry, 4 heat and 5 fan. A change of mode
						// resets wind speed to 6 and calls setWindMode with the new mode; cool and
						// heat also clear isWindMode before that call.
						if (activity.getString(R.string.mode_auto).equals(mode)) {
							if (!String.valueOf(1).equals(activity.device.getWorkMode())) {
								activity.device.setWorkMode( String.valueOf(1));
								activity.device.setWindSpeed( String.valueOf(6));
								activity.setWindMode(1, true);
							} else {
								// Repeating the current mode still forces wind speed 6 for auto
								// and dry, while cool, heat and fan keep the current speed.
								activity.device.setWorkMode( String.valueOf(1));
								activity.device.setWindSpeed( String.valueOf(6));
							}

						} else if (activity.getString(R.string.mode_cool).equals(mode)) {
							if (!String.valueOf(2).equals(activity.device.getWorkMode())) {
								activity.device.setWorkMode( String.valueOf(2));
								activity.device.setWindSpeed( String.valueOf(6));
								activity.isWindMode = false;
								activity.setWindMode(2, true);
							} else {
								activity.device.setWorkMode( String.valueOf(2));
							}
						} else if (activity.getString(R.string.mode_dry).equals(mode)
								|| activity.getString(R.string.dehumidifiers).equals(mode)) {
							if (!String.valueOf(3).equals(activity.device.getWorkMode())) {
								activity.device.setWorkMode( String.valueOf(3));
								activity.device.setWindSpeed( String.valueOf(6));
								activity.setWindMode(3, true);
							} else {
								activity.device.setWorkMode( String.valueOf(3));
								activity.device.setWindSpeed( String.valueOf(6));
							}
						} else if (activity.getString(R.string.mode_heat).equals(mode)) {
							if (!String.valueOf(4).equals(activity.device.getWorkMode())) {
								activity.device.setWorkMode( String.valueOf(4));
								activity.device.setWindSpeed( String.valueOf(6));
								activity.isWindMode = false;
								activity.setWindMode(4, true);
							} else {
								activity.device.setWorkMode( String.valueOf(4));
							}
						} else if (activity.getString(R.string.mode_fan).equals(mode)) {
							if (!String.valueOf(5).equals(activity.device.getWorkMode())) {
								activity.device.setWorkMode( String.valueOf(5));
								activity.device.setWindSpeed( String.valueOf(6));
								activity.setWindMode(5, true);
							} else {
								activity.device.setWorkMode( String.valueOf(5));
							}
						}
					}
					// Spoken temperature is ignored when the device ends up in fan mode (5); this
					// is checked after the mode step, so a spoken switch to fan counts.
					if (!String.valueOf(5).equals(activity.device.getWorkMode())) {
						String tempText = command.getTemperature();
						if (null != tempText) {
							tempText = tempText.trim();
							if (tempText.length() > 0) {
								// A bare "+" or "-" moves one degree from the device value, or
								// from 26 when that value is empty or not a number; for example
								// "+" on "24" gives 25.
								if ("+".equals(tempText)) {
									String strTemp = activity.device.getTemperature();
									if (strTemp != null && strTemp.length() > 0) {
										try {
											temperature = Double.parseDouble(strTemp);
										} catch (NumberFormatException e) {

										}
									}
									temperature++;
									activity.saveTemperature(temperature);

								} else if ("-".equals(tempText)) {
									String strTemp = activity.device.getTemperature();
									if (strTemp != null && strTemp.length() > 0) {
										try {
											temperature = Double.parseDouble(strTemp);
										} catch (NumberFormatException e) {

										}
									}
									temperature--;
									activity.saveTemperature(temperature);
								} else if (tempText.charAt(0) == '+'
										|| tempText.charAt(0) == '-') {
									// A signed number is a relative step: "-3" on a device value
									// of "24" gives 21, and a step that fails to parse counts as
									// 0, leaving the value unchanged.
									String strTemp = activity.device.getTemperature();
									double step = 0;
									String stepText = tempText.substring(1,
											tempText.length());
									if (strTemp != null && strTemp.length() > 0) {
										try {
											temperature = Double.parseDouble(strTemp);
										} catch (NumberFormatException e) {
											temperature = 26;
										}
									}
									if (stepText != null && stepText.length() > 0) {
										try {
											step = Double
													.parseDouble(stepText);
										} catch (NumberFormatException e) {

										}
									}
									if (tempText.charAt(0) == '+') {
										temperature = temperature + step;
									} else {
										temperature = temperature - step;
									}
									activity.saveTemperature(temperature);
								} else {
									// Any other text is taken as an absolute temperature, and text
									// that is not a number falls back to 26.
									String strTemp = tempText;
									try {
										temperature = Double.parseDouble(strTemp);
									} catch (NumberFormatException e) {

									}
									activity.saveTemperature(temperature);

								}
							}
						}
					}
					// When power is not on after the steps above, no request is sent and
					// refreshStatus is called instead; with power on, the whole device state goes
					// out as request 39.
					if (!"1".equals(activity.device.getPowerState())) {
						activity.refreshStatus();
					} else {
						String strMsg = ApplicationEx.getInstance().getProcessingText( R.string.execution_instruction);
						// Same guard as in the cmd branch: no request while a dialog is open or a
						// field is missing.
						if (activity.progressDialog == null) {
						activity.progressDialog = ProgressDialog.show(activity, "", strMsg);
						activity.progressDialog.setCancelable(false);
						if (activity.device == null || activity.device.getWorkMode() == null
								|| activity.device.getTemperature() == null || activity.device.getWindSpeed() == null) {
							if (activity.progressDialog != null) {
								activity.progressDialog.dismiss();
								activity.progressDialog = null;
							}
						} else {
							NetTasks.startHttpRequest(activity.responseHandler, activity, ApplicationEx.getInstance()
									.getApplianceChannelId(), 39, activity.device);
						}
					}
					}

				}
			}
		} else {
			if (activity.voiceDialog != null) {
				activity.voiceDialog.dismiss();
				activity.voiceDialog = null;
				if (activity.listenTimer != null) {
					activity.listenTimer.cancel();
					activity.listenTimer = null;
				}
			}
			MainActivity.recordEnd();
			activity.pendingText = "";
		}
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onEndOfSpeech() {
	}

	@Override
	public final void onResults(ArrayList<RecognizerResult> results,
			boolean isLast) {
		// Results are appended in list order with no separator, whatever isLast says, and are used
		// only once onEnd runs.
		for (int i = 0; i < results.size(); i++) {
			RecognizerResult recognizerResult = results.get(i);
			activity.pendingText += recognizerResult.text;
		}
	}

	@Override
	public final void onVolumeChanged(int volume) {
	}
}

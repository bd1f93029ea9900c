/*
 * Runs the control screen for one appliance: it shows stored temperatures, fault state and five
 * mode switches, and sends changes and status queries over the network. refreshState reloads the
 * saved status through DeviceUtils, parses it with IceBoxProtocol into the shared DevInfo held in
 * data, and redraws the views from it. The switch listeners edit that same DevInfo, pass it
 * through checkOperable, then call sendCommand, which shows a progress dialog and hands the built
 * request to WasherRequest with handler. ActivityHandler receives each reply and calls
 * refreshState. The two temperature rows open ICEMainListActivty as a picker.
 */
package com.js.icebox.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.js.activity.ApplicationEx;
import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.js.utility.DeviceUtils;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.ixralin.view.SlipButton;
import com.js.washer.protocol.WasherRequest;
import com.js.weather.ApplianceStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class ICEMainActivity extends Activity {

	Button rightButton;
	Button leftButton;

	TextView failedText;
	TextView coldTempText;
	TextView freezerTempText;
	TextView stateText;
	TextView titleText;

	SlipButton lengCangSwitch;
	SlipButton suLengSwitch;
	SlipButton suDongSwitch;
	SlipButton zhiNengSwitch;
	SlipButton leiDaSwitch;

	/**
	 * Set in onCreate from the saved bundle or from the launching intent's extras.
	 */
	String leftButtonTitle = null;

	RelativeLayout coldTempItem;
	RelativeLayout freezerTempItem;

	MediaPlayer player;

	/**
	 * Lets the first onResume skip refreshState, because onCreate has just run it; later resumes
	 * reload the stored status.
	 */
	private boolean m_bFirstResume = true;

	/**
	 * Shared device state: refreshState replaces it with the parsed stored status, and the switch
	 * listeners edit it in place before sending, so an edit is dropped at the next refresh, which
	 * every reply triggers.
	 */
	DevInfo data = null;

	/**
	 * Lazily creates an empty DevInfo, so this never returns null, even when parsing yields no
	 * devInfo.
	 */
	final DevInfo getDeviceState() {
		if (data == null) {
			data = new DevInfo();
		}
		return data;
	}

	/**
	 * Replaced on each refreshState; ActivityHandler writes placeholder values into it when its
	 * status is empty.
	 */
	ApplianceStatus applianceStatus;

	String[] arrayColdTempList = null;

	String[] arrayFreezerTempList = null;

	private final MediaPlayer.OnCompletionListener listener = new SeekToStartListener(
			this);

	/**
	 * True only when the ringer mode was normal at the last onResume; ActivityHandler checks it
	 * before playing.
	 */
	boolean sound;

	/**
	 * dataText is a string id for the picker title and dataValue a string-array id for its
	 * entries; selectItemValue is always sent as 0, and the request code is 0.
	 */
	public final void openItemList(int dataText, int dataValue) {
		Intent intent = new Intent(this, ICEMainListActivty.class);
		intent.putExtra("selectItemText", dataText);
		intent.putExtra("selectItemData", dataValue);
		intent.putExtra("selectItemValue", 0);
		startActivityForResult(intent, 0);
	}

	Handler handler = new ActivityHandler(this);

	/**
	 * Reads the LocalVoice flag from the preferences file named after the package; a missing key
	 * counts as on.
	 */
	public static boolean isLocalVoiceOn(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Activity.MODE_PRIVATE);
		boolean bLocalVoiceOn = sp.getBoolean("LocalVoice", true);
		return bLocalVoiceOn;
	}

	/**
	 * The appliance code is written into data as its device id, so the caller's DevInfo is
	 * changed. The request goes to the stored channel id, and its reply arrives as an
	 * ActivityHandler message.
	 */
	public final void sendCommand(DevInfo data, String text,
			MessageType messageType) {
		ProgressDialog dlg = ProgressDialog.show(this, "", text);
		NetTasks.loadPreferences(this);
		String sn = ApplicationEx.getInstance().getApplianceCode();
		Log.d(ICEMainActivity.class.getName(), "新进程开启:sn=" + sn);
		data.setDevId(sn);
		Log.d(ICEMainActivity.class.getName(), "data=" + data.describe());
		WasherRequest.sendRequest(this.handler, dlg, this, ApplicationEx.getInstance()
				.getApplianceChannelId(), "4",
				IceBoxProtocol.build(messageType, data));
	}

	/**
	 * Returns false and shows a short toast when the feature is suLeng, lengCangWenDu or LeiDa and
	 * lengCangRoomClose is STATE_ON; every other feature passes.
	 */
	public final boolean checkOperable(FeatureType featureType, DevInfo data) {
		boolean operable = true;
		String msgText = "";
		switch (featureType) {
		case lengCang:
			// switching cold storage is not restricted by these modes
			if (data.suLeng == IceBoxProtocol.STATE_ON
					|| data.zhiNeng == IceBoxProtocol.STATE_ON) {
			}
			break;
		case suLeng:
		case lengCangWenDu:
		case LeiDa:
			if (data.lengCangRoomClose == IceBoxProtocol.STATE_ON) {
				operable = false;
				msgText = "请先开启冷藏";
			}
			break;
		}
		Log.d(ICEMainActivity.class.getName(), "isTrue=" + operable + ",msgText="
				+ msgText);
		if (!operable) {
			Toast.makeText(this, msgText, Toast.LENGTH_SHORT).show();
		}
		return operable;
	}

	public final void queryDevice() {
		Log.d(ICEMainActivity.class.getName(), "查询家电状态");
		String text = ApplicationEx.getInstance().getProcessingText(
				R.string.query_device_state);
		sendCommand(getDeviceState(), text,
				MessageType.MPT_GET_INFO);
	}

	public final void refreshState() {
		Log.d(ICEMainActivity.class.getName(), "开始读取保存的值");
		// Reloads and reparses the saved status on every call instead of reusing data.
		this.applianceStatus = DeviceUtils.loadStatus(this);
		this.data = IceBoxProtocol
				.parse(this.applianceStatus.getStatusData()).devInfo;
		data = getDeviceState();
		Log.d("", "return value=" + data.describe());
		data = getDeviceState();
		Log.d("", "return value ="+data.describe());
		if (data.suDong == IceBoxProtocol.STATE_ON) {
			suDongSwitch.setChecked(true);
		} else {
			suDongSwitch.setChecked(false);
		}
		String msg = "";
		// msg collects the real temperatures of both rooms for stateText; the set points go to
		// their own rows below.
		msg += "冷藏室温度： " + data.lengCangRoomRealTemp + "℃";
		msg += " ";
		msg += "冷冻室温度： " + data.lengDongRoomRealTemp + "℃";
		// While lengCangRoomClose is STATE_ON, the cold set point shows as "--℃"; the freezer set
		// point is always shown.
		if (data.lengCangRoomClose == IceBoxProtocol.STATE_ON) {
			coldTempText.setText("--" + "℃");
		} else {
			coldTempText.setText(data.lengCangTempSet + "℃");
		}
		freezerTempText.setText(data.lengDongTempSet + "℃");
		// isFault 0 shows the normal text; any other value shows the fault text.
		if (data.isFault == 0) {
			failedText.setText("正常");
		} else {
			failedText.setText("故障");
		}
		msg += " ";
		stateText.setText(msg);

		// The lengCang switch is inverted: it is checked when lengCangRoomClose is STATE_OFF.
		if (data.lengCangRoomClose == IceBoxProtocol.STATE_OFF) {
			lengCangSwitch.setChecked(true);
		} else {
			lengCangSwitch.setChecked(false);
		}

		if (data.leiDaMode == IceBoxProtocol.STATE_ON) {
			leiDaSwitch.setChecked(true);
		} else {
			leiDaSwitch.setChecked(false);
		}
		if (data.suLeng == IceBoxProtocol.STATE_ON) {
			suLengSwitch.setChecked(true);
		} else {
			suLengSwitch.setChecked(false);
		}
		if (data.zhiNeng == IceBoxProtocol.STATE_ON) {
			zhiNengSwitch.setChecked(true);
		} else {
			zhiNengSwitch.setChecked(false);
		}
		Log.d(ICEMainActivity.class.getName(), "读取家电");
		// The title comes from the first list entry whose CHANNELID equals the current channel id;
		// with no list, no id or no match, the title stays as it was.
		ArrayList list = ApplicationEx.getInstance().getApplianceList(this);
		String m_szCurrentChannelId = ApplicationEx.getInstance()
				.getApplianceChannelId();
		if (list != null) {
			if (m_szCurrentChannelId != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Map map = (Map) list.get(i);
					if (m_szCurrentChannelId != null
							&& m_szCurrentChannelId.equals(map
									.get("CHANNELID"))) {
						titleText.setText((CharSequence) map.get("NAME"));
						Log.d(ICEMainActivity.class.getName(), "读取家电名称:"
								+ (String) map.get("NAME"));
						break;
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.icebox_main);
		Log.d(ICEMainActivity.class.getName(), "in");
		Resources resources = getResources();
		arrayColdTempList = resources
				.getStringArray(R.array.array_icebox_coldtemp_array);
		arrayFreezerTempList = resources
				.getStringArray(R.array.array_icebox_freezertemp_array);

		stateText = (TextView) findViewById(R.id.Washer_tvAirConditionState);
		coldTempText = (TextView) findViewById(R.id.ICEBox_Item_ColdTemp_Value);
		freezerTempText = (TextView) findViewById(R.id.ICEBox_Item_FreezerTemp_Value);
		failedText = (TextView) findViewById(R.id.ICEBox_Item_Failed_Value);
		titleText = (TextView) findViewById(R.id.Washer_H_Title);
		leftButton = (Button) findViewById(R.id.Washer_H_leftButton);
		rightButton = (Button) findViewById(R.id.Washer_H_RightButton);

		lengCangSwitch = (SlipButton) findViewById(R.id.ICEBox_LengCang);
		suLengSwitch = (SlipButton) findViewById(R.id.ICEBox_SuLeng);
		suDongSwitch = (SlipButton) findViewById(R.id.ICEBox_SuDong);
		zhiNengSwitch = (SlipButton) findViewById(R.id.ICEBox_ZhiNeng);
		leiDaSwitch = (SlipButton) findViewById(R.id.ICEBox_LeiDa);

		rightButton.setText(getString(R.string.str_icebox_Query));
		rightButton.setOnClickListener(new QueryClickListener(this));

		
		leiDaSwitch.setOnSlipChangeListener(new LeiDaSwitchListener(this));
		zhiNengSwitch.setOnSlipChangeListener(new ZhiNengSwitchListener(this));
		suDongSwitch.setOnSlipChangeListener(new SuDongSwitchListener(this));
		suLengSwitch.setOnSlipChangeListener(new QuickChillSwitchListener(this));
		lengCangSwitch.setOnSlipChangeListener(new ColdStoreSwitchListener(this));
		coldTempItem = (RelativeLayout) findViewById(R.id.ICEBox_Item_ColdTemp);
		// Drawable alpha runs from 0 to 255, so 50 makes the row background mostly transparent.
		coldTempItem.getBackground().setAlpha(50);
		coldTempItem
				.setOnClickListener(new ColdTempClickListener(this));
		freezerTempItem = (RelativeLayout) findViewById(R.id.ICEBOX_Item_FreezerTemp);
		freezerTempItem
				.setOnClickListener(new FreezerTempClickListener(this));

		leftButton.setOnClickListener(new BackClickListener(this));
	
		Log.d(ICEMainActivity.class.getName(), "in");
		// A restored instance reads the title from the bundle; a fresh start expects the launching
		// intent to carry extras, since getExtras() is dereferenced.
		if (savedInstanceState != null) {
			leftButtonTitle = savedInstanceState.getString("LeftButtonTitle");
		} else {
			leftButtonTitle = (String) getIntent().getExtras().getSerializable(
					"LeftButtonTitle");
		}
		Log.d(ICEMainActivity.class.getName(), "set text");
		leftButton.setText(leftButtonTitle);
		leftButton.setText(this.getString(R.string.device_list));
		Log.d(ICEMainActivity.class.getName(), "获得 家电");
		// refreshState writes to the views found above, so it has to stay after them.
		refreshState();
		// Only a fresh start queries the device; a restored instance shows the stored status as it
		// is.
		if (savedInstanceState == null) {
			Log.d(ICEMainActivity.class.getName(), "onCreate query");
			queryDevice();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(ICEMainActivity.class.getName(), "on resume ,m_bFirstResume="
				+ m_bFirstResume);
		// The title is first set from getApplianceName; on later resumes refreshState may replace
		// it with the list's NAME.
		String deviceTitle = ApplicationEx.getInstance().getApplianceName(this);
		titleText.setText(deviceTitle);
		if (!m_bFirstResume) {
			refreshState();
		} else {
			m_bFirstResume = false;
		}
		// In silent or vibrate mode the confirmation sound stays off.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sound = true;
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			sound = false;
		// The player is built once and reused; a silent ringer skips creation, and a player built
		// earlier stays prepared while sound gates playback.
		if (sound && player == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(listener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.open);
			// An IOException while loading or preparing the tone releases the player and leaves it
			// null, so replies play nothing.
			try {
				player.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				player.setVolume(0.1F, 0.1F);
				player.prepare();
			} catch (IOException ioexception) {
				player.release();
				player = null;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player; a reply that arrives later finds no player and plays nothing.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}

/*
 * Shows one washer's state and sends it commands. onCreate loads the label arrays and views,
 * attaches a listener object to each control, and calls refreshState to draw the saved status; on
 * a fresh start it also calls queryState. sendCommand stamps the current appliance code on a
 * packet, shows a progress dialog, and passes the encoded packet, the channel id, the dialog and
 * the handler to WasherRequest. washerState is the shared cached packet: refreshState replaces it
 * from saved status, queryState reuses it, and openItemList reads it to decide whether the list
 * screen may open. Each resume after the first redraws from saved status and prepares the click
 * sound that playSound starts.
 */
package com.js.washer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.js.utility.Base64Encoder;
import com.js.utility.DeviceUtils;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.ixralin.view.SlipButton;
import com.js.washer.protocol.WasherPacket;
import com.js.washer.protocol.WasherProtocol;
import com.js.washer.protocol.WasherRequest;
import com.js.weather.ApplianceStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/** 洗衣机主界面 */
public class WasherActivity extends Activity {
	/** 程序文字 */
	String[] programNames = null;
	/** 转速 */
	String[] speedNames = null;
	/** 温度文字 */
	String[] temperatureNames = null;
	/** 工作状态 */
	String[] washStateNames = null;
	/** 智能模式文字 */
	String[] autoStatusNames = null;
	/** 故障文字 */
	TextView faultText;
	// 操作项
	/** 程序、转速、温度 */
	RelativeLayout programLayout, speedLayout, tempLayout;
	/** 洗衣程序、转速、温度 */
	TextView programSelectText, spendSelectText, tempSelectText;
	/** 锁定 */
	SlipButton lockSwitch;
	/** 关机 */
	SlipButton closeSwitch;
	/** 启动/取消 */
	SlipButton startSwitch;
	/** 状态 */
	TextView statusText;
	/** 标题栏控件 */
	TextView titleText;
	Button leftButton, rightButton;
	/** 配置缓存 */
	ApplianceStatus config;
	/** 洗衣机状态 */
	WasherPacket washerState = null;

	/** 是否启用音效 */
	public static boolean isVoiceEnabled(Context context) {
		// Reads a boolean from the preferences file named after the package; when "LocalVoice" was
		// never stored the result is true.
		return context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE).getBoolean("LocalVoice", true);
	}

	/**
	 * 获得洗衣机状态
	 */
	final WasherPacket getWasherState() {
		// Creates an empty packet on demand, so callers receive a packet even before any status is
		// decoded or when refreshState left the field null.
		if (washerState == null) {
			washerState = new WasherPacket();
		}
		return washerState;
	}

	// 刷新状态
	/** 刷新标志 */
	private boolean firstResume = true;

	/** 打开列表界面 */
	public final void openItemList(int selectItem, int itemData, int itemValue) {
		// The guards run in a fixed order: power, then running, then child lock. Only a powered,
		// idle, unlocked washer opens the list. For example, onOff 0 with childLock 1 shows only
		// the power-off message.
		WasherPacket washerState = getWasherState();

		// 未开机
		if (washerState.onOff == 0) {
			Toast.makeText(WasherActivity.this,
					getString(R.string.str_washer_popwer_open),
					Toast.LENGTH_SHORT).show();
		}
		// 运行中
		else if (washerState.isStart == 1) {
			Toast.makeText(WasherActivity.this,
					getString(R.string.str_washer_program_run),
					Toast.LENGTH_SHORT).show();
		}
		// 锁定中
		else if (washerState.childLock == 1) {
			Toast.makeText(WasherActivity.this,
					getString(R.string.str_washer_lock_close),
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(WasherActivity.this,
					WasherListActivty.class);
			// The three ints are read back under these same keys in WasherListActivty.onCreate;
			// selectItem must be a string resource id, because the list screen passes it to
			// getString.
			intent.putExtra("selectItemText", selectItem);
			intent.putExtra("selectItemData", itemData);
			intent.putExtra("selectItemValue", itemValue);
			startActivityForResult(intent, 0);
		}
	}

	/** 发送指令 */
	public final void sendCommand(WasherPacket data, String processText) {
		// The dialog is handed to the request so that it can be closed when the request completes.
		ProgressDialog proDialog = ProgressDialog.show(this, "", processText);
		NetTasks.loadPreferences(this);
		String deviceId = ApplicationEx.getInstance().getApplianceCode();
		Log.d(WasherActivity.class.getName(), "新进程开启:sn=" + deviceId);
		// The packet's device id is overwritten on every send, so a packet reused from the cache
		// always goes out with the current appliance code.
		data.setDevId(deviceId);
		Log.d(WasherActivity.class.getName(), "data=" + data.describe());
		// Replies are delivered to handler, which is a WasherActivityHandler bound to this
		// activity.
		WasherRequest.sendRequest(handler, proDialog, this,
				ApplicationEx.getInstance().getApplianceChannelId(), "3",
				WasherProtocol.encodePacket(data));
	}

	/** 查询家电 */
	public final void queryState() {
		Log.d(WasherActivity.class.getName(), "查询家电状态");
		String processText = ApplicationEx.getInstance().getProcessingText(
				R.string.query_device_state);
		// Query reuses the cached state packet and overwrites its option field. A later send of
		// this packet carries OPTION_QUERY unless option is reset.
		getWasherState().option = WasherProtocol.OPTION_QUERY;
		sendCommand(getWasherState(), processText);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.washer_main);

		Resources res = getResources();
		// refreshState indexes these arrays with packet values, so the order of entries in each
		// resource fixes which value maps to which label.
		programNames = res
				.getStringArray(R.array.array_washer_programs_array);
		speedNames = res.getStringArray(R.array.array_washer_speeds_array);
		temperatureNames = res
				.getStringArray(R.array.array_washer_temperatures_array_array);
		washStateNames = res
				.getStringArray(R.array.array_washer_washStates_array);
		autoStatusNames = res
				.getStringArray(R.array.array_washer_autostatus_array);

		// 初始化界面
		programLayout = (RelativeLayout) findViewById(R.id.Washer_Item_Program);
		speedLayout = (RelativeLayout) findViewById(R.id.Washer_Item_Speed);
		tempLayout = (RelativeLayout) findViewById(R.id.Washer_Item_Temp);
		spendSelectText = (TextView) findViewById(R.id.washer_main_spend_select);
		programSelectText = (TextView) findViewById(R.id.washer_main_program_select);
		tempSelectText = (TextView) findViewById(R.id.Wash_item_temp_text);
		lockSwitch = (SlipButton) findViewById(R.id.Washer_split_lock);
		closeSwitch = (SlipButton) findViewById(R.id.Washer_split_close);
		startSwitch = (SlipButton) findViewById(R.id.Washer_item_start_star);
		statusText = (TextView) findViewById(R.id.Washer_tvAirConditionState);
		titleText = (TextView) findViewById(R.id.Washer_H_Title);
		leftButton = (Button) findViewById(R.id.Washer_H_leftButton);
		rightButton = (Button) findViewById(R.id.Washer_H_RightButton);
		faultText = (TextView) findViewById(R.id.Washer_fault_text);

		// 显示查询按钮
		rightButton.setText(getString(R.string.str_icebox_Query));
		programLayout.setOnClickListener(new WasherProgramClickListener(this));
		speedLayout.setOnClickListener(new WasherSpeedClickListener(this));
		tempLayout.setOnClickListener(new WasherTemperatureClickListener(this));
		lockSwitch.setOnSlipChangeListener(new WasherLockSwitchListener(this));
		startSwitch.setOnSlipChangeListener(new WasherRunSwitchListener(this));
		leftButton.setOnClickListener(new WasherFinishClickListener(this));
		rightButton.setOnClickListener(new WasherRunClickListener(this));
		// 关机
		closeSwitch.setOnSlipChangeListener(new WasherPowerSwitchListener(this));

		Log.d(WasherActivity.class.getName(), "in");

		// A restored activity takes the title from saved state; otherwise the launching intent
		// must carry extras, because getExtras() is dereferenced directly.
		if (savedInstanceState != null) {
			leftButtonTitle = savedInstanceState.getString("LeftButtonTitle");
		} else {
			leftButtonTitle = ((String) this.getIntent().getExtras()
					.getSerializable("LeftButtonTitle"));
		}
		Log.d(WasherActivity.class.getName(), "set text");
		leftButton.setText(leftButtonTitle);
		// This second setText replaces the first, so the button shows the device list label.
		leftButton.setText(getString(R.string.device_list));

		// 获得 家电
		Log.d(WasherActivity.class.getName(), "获得 家电");
		// Saved status is drawn before any query is sent, so the screen shows values while the
		// query is pending.
		refreshState();

		// Only a fresh start queries the appliance; a restored instance shows saved status alone.
		if (savedInstanceState == null) {
			// 进入此界面强制查询一次
			queryState();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(WasherActivity.class.getName(), "on resume");
		String titleString = ApplicationEx.getInstance().getApplianceName(this);
		titleText.setText(titleString);
		// onCreate has already drawn the state, so the first resume skips the redraw. Later
		// resumes, such as returning from the list screen, redraw from saved status.
		if (!firstResume) { // 重新显示刷新家电状态
			refreshState();
		} else {
			firstResume = false;
		}

		// 创建音频对象
		voiceOn = true;
		AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the click sound off
		// for this resume and skips creating a player.
		if (manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			// 非正常模式时不发声
			voiceOn = false;
		}
		// 播放点击声音
		if (voiceOn && player == null) {
			// 设置声音控制
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// 创建音频对象
			player = new MediaPlayer();
			// 设置音频流类型
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// 设置播放完成后的监听
			player.setOnCompletionListener(completionListener);
			// 从资源文件中创建音频数据的输入源
			AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(
					R.raw.open);
			// If setup throws IOException, the partly built player is released and set to null,
			// and playSound then does nothing. The player is otherwise kept across resumes until
			// onDestroy.
			try {
				player.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
				fileDescriptor.close();
				// Both channels play at one tenth of full volume.
				player.setVolume(0.1f, 0.1f);
				player.prepare();
			} catch (IOException e) {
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

	/** 刷新状态 */
	public final void refreshState() {
		Log.d(WasherActivity.class.getName(), "开始读取保存的值");
		// Decoding saved status replaces the cached packet, so fields set earlier on the old
		// packet, such as the option set by queryState, are dropped here.
		config = DeviceUtils.loadStatus(this);
		Log.d(WasherActivity.class.getName(), "value=" + config.getValue());
		washerState = WasherProtocol.decodePacket(config.getValue());
		// A frame the decoder rejects gives null; getWasherState then shows an empty packet.
		Log.d(WasherListActivty.class.getName(), getWasherState().describe());
		// 刷新系统状态
		// 开关是否打开
		if (washerState.onOff == WasherProtocol.POWER_ON) {
			// 打开
			closeSwitch.setChecked(true);
		} else {
			closeSwitch.setChecked(false);
		}
		// 是否启动
		if (washerState.isStart == 1) {
			startSwitch.setChecked(true);
		} else {
			startSwitch.setChecked(false);
		}
		// 故障
		if (washerState.errCode != 0) {
			// A nonzero error code is shown as "E " followed by the code byte as hex from
			// bytesToHex; zero shows the normal text.
			faultText.setText("E "
					+ Base64Encoder.bytesToHex(new byte[] { washerState.errCode }));
		} else {
			faultText.setText("正常");
		}

		String str;
		int len;
		// 转速
		len = speedNames.length;
		// Speed, program and temperature are 1-based: speed 3 shows speedNames[2]. A value of 0, a
		// negative value, or a value above the array length shows empty text.
		if (washerState.speed <= len && washerState.speed > 0) {
			spendSelectText.setText(speedNames[washerState.speed - 1]);
		} else {
			spendSelectText.setText("");
		}

		// 程序
		len = programNames.length;
		if (washerState.program <= len && washerState.program > 0) {
			str = programNames[washerState.program - 1];
			programSelectText.setText(str);
		} else {
			programSelectText.setText("");
		}

		// 温度
		len = temperatureNames.length;
		if (washerState.temperature <= len && washerState.temperature > 0) {
			str = temperatureNames[washerState.temperature - 1];
			tempSelectText.setText(str);
		} else {
			tempSelectText.setText("");
		}
		// 是锁按钮
		if (washerState.childLock == WasherProtocol.CHILD_LOCK_ON) {
			// 开启
			lockSwitch.setChecked(true);
		} else {
			lockSwitch.setChecked(false);
		}

		String status = "";

		len = washStateNames.length;
		if (washerState.onOff == 0) {
			status += " 状态:关机";
		} else {
			// washState is used as a 0-based index, unlike the three values above; a value at or
			// beyond the array length is shown as its raw number.
			if (washerState.washState < len) {
				status += " 状态:" + washStateNames[washerState.washState];
			} else {
				status += " 状态:" + washerState.washState;
			}
			// The remaining time is shown only while the power is on, with the timer value
			// labelled in minutes.
			status += " 剩余时间:" + washerState.timer + "分钟";
		}

		// 智能模式
		if (washerState.reserved1 >= 4
				&& washerState.reserved1 < autoStatusNames.length) {
			status += " " + autoStatusNames[washerState.reserved1];
		}

		statusText.setText(status);

		// 显示家电名称
		Log.d(WasherActivity.class.getName(), "读取家电");
		// The title set in onResume is replaced by the NAME of the first list entry whose
		// CHANNELID equals the current channel id. With an empty list or no match, the title is
		// left as it is.
		ArrayList<Map> deviceList = ApplicationEx.getApplianceList(this);
		String channelId = ApplicationEx.getInstance().getApplianceChannelId();
		if (deviceList == null || deviceList.size() <= 0) {
			return;
		}
		Map value = null;
		for (int i = 0; i < deviceList.size(); i++) {
			value = deviceList.get(i);
			if (channelId != null && channelId.equals(value.get("CHANNELID"))) {

				titleText.setText((CharSequence) value.get("NAME"));
				Log.d(WasherActivity.class.getName(), "读取家电名称:"
						+ (String) value.get("NAME"));
				break;
			}
		}
	}

	/** 播放点击声音 */
	void playSound() {
		// Both conditions must hold: voiceOn as set by the last onResume, and a player that was
		// prepared successfully.
		if (voiceOn && player != null) {
			player.start();
		}
	}

	/** 信息、返回、查询 */
	String leftButtonTitle = null;

	/** 音频对象 */
	MediaPlayer player;
	/** 是否启用音频 */
	boolean voiceOn;
	/** 播放完成监听 */
	private final MediaPlayer.OnCompletionListener completionListener = new WasherCompletionListener(
			this);

	/**
	 * Receives the replies to requests made by sendCommand.
	 */
	Handler handler = new WasherActivityHandler(this);
}

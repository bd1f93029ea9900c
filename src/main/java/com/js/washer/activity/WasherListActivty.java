/*
 * Lists the choices for one washer setting and sends the chosen program. onCreate reads the title
 * resource from its intent; for any title other than the appliance-type string, it decodes saved
 * status into washerState and fills the list from the string-array resource passed as
 * selectItemData. loadItems shortens or rewrites the choices according to the current program, and
 * taps go to a WasherListItemClickListener. applySelection sets a program together with its
 * default temperature and speed, then sends the packet through sendCommand, whose replies go to
 * WasherListHandler. onResume re-decodes saved status after the first resume and prepares the
 * click sound in the same way as the main screen.
 */
package com.js.washer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.js.activity.ApplicationEx;
import com.js.utility.DeviceUtils;
import com.js.utility.ListModes;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;
import com.js.washer.protocol.WasherPacket;
import com.js.washer.protocol.WasherProtocol;
import com.js.washer.protocol.WasherRequest;
import com.js.weather.ApplianceStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** 列表界面 */
public class WasherListActivty extends Activity {
	/**
	 * onCreate has already decoded the status, so the first resume skips decoding and only clears
	 * this flag.
	 */
	private boolean firstResume = true;
	/** 标题 */
	TextView titleView;
	/** 数据列表 */
	ListView listView;

	/** 是否启声音 */
	public static boolean isVoiceEnabled(Context context) {
		return context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE).getBoolean("LocalVoice", true);
	}

	int itemData;
	int itemValue;

	/** 填充列表数据 */
	private void loadItems(int itemData) {
		// washerState must already be decoded, because its program picks how many entries to keep.
		// Only the first count entries are shown: program 2 with the temperature array keeps four
		// rows. Programs 1, 3 and 14, and any other number not listed, show the whole array.
		String[] itemNames = getResources().getStringArray(itemData);
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		int count = itemNames.length;
		// 剔除不适用的程序选项
		switch (washerState.program) {
		case 2:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 4;
			} else if (itemData == R.array.array_washer_speeds_array) {
				count = 4;
			}
			break;
		case 4:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 5;
			}
			break;
		case 5:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 4;
			} else if (itemData == R.array.array_washer_speeds_array) {
				count = 4;
			}
			break;
		case 6:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 4;
			} else if (itemData == R.array.array_washer_speeds_array) {
				count = 4;
			}
			break;
		case 7:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 1;
			}
			break;
		case 8:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 1;
			}
			break;
		case 9:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 1;
			}
			break;
		case 10:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				// For program 10 the single temperature row shows entry 5, which is the sixth
				// label. This matches temperature 6, the default that applySelection sets for
				// program 10. Cases 15 and 16 use entries 2 and 3 in the same way, matching their
				// defaults 3 and 4. The array must have at least six entries here.
				itemNames[0] = itemNames[5];
				count = 1;
			} else if (itemData == R.array.array_washer_speeds_array) {
				count = 1;
			}
			break;
		case 11:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 1;
			} else if (itemData == R.array.array_washer_speeds_array) {
				count = 6;
			}
			break;
		case 12:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 5;
			} else if (itemData == R.array.array_washer_speeds_array) {
				count = 4;
			}
			break;
		case 13:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				count = 5;
			} else if (itemData == R.array.array_washer_speeds_array) {
				count = 5;
			}
			break;
		case 15:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				itemNames[0] = itemNames[2];
				count = 1;
			}
			break;
		case 16:
			if (itemData == R.array.array_washer_temperatures_array_array) {
				itemNames[0] = itemNames[3];
				count = 1;
			}
			break;
		default:
			break;
		}
		for (int i = 0; i < count; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", itemNames[i]);
			// Each row's value is its 1-based position as a string, so a single rewritten row
			// still carries "1".
			map.put("value", String.valueOf(i + 1));
			mylist.add(map);
		}
		DeviceListAdapter adapter = new DeviceListAdapter(this, mylist,
				ListModes.nameValue);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setDivider(null);
		adapter.notifyDataSetChanged();
	}

	/** 播放点击声音 */
	void playSound() {
		if (voiceOn && player != null) {
			player.start();
		}
	}

	final void applySelection(int value) {
		// The list position is 0-based, so position 9 becomes program 10, with temperature 6 and
		// speed 1. Numbers outside 1 to 16 keep the packet's current temperature and speed.
		value += 1;
		int temp;
		int speed;
		washerState.program = (byte) value;
		// 设置默认温度、转速
		switch (value) {
		case 1:
			temp = 4;
			speed = 5;
			break;
		case 2:
			temp = 1;
			speed = 4;
			break;
		case 3:
			temp = 4;
			speed = 4;
			break;
		case 4:
			temp = 4;
			speed = 4;
			break;
		case 5:
			temp = 4;
			speed = 3;
			break;
		case 6:
			temp = 4;
			speed = 4;
			break;
		case 7:
			temp = 1;
			speed = 5;
			break;
		case 8:
			temp = 1;
			speed = 5;
			break;
		case 9:
			temp = 1;
			speed = 7;
			break;
		case 10:
			temp = 6;
			speed = 1;
			break;
		case 11:
			temp = 1;
			speed = 4;
			break;
		case 12:
			temp = 4;
			speed = 4;
			break;
		case 13:
			temp = 4;
			speed = 4;
			break;
		case 14:
			temp = 4;
			speed = 5;
			break;
		case 15:
			temp = 3;
			speed = 5;
			break;
		case 16:
			temp = 4;
			speed = 5;
			break;
		default:
			// 保持当前温度、转速
			temp = washerState.temperature;
			speed = washerState.speed;
			break;
		}
		washerState.temperature = (byte) temp;
		washerState.speed = (byte) speed;
		// The cached packet itself is modified and sent, so washerState now holds the new program,
		// temperature and speed.
		sendCommand(washerState, "设置程序");
	}

	/** 发送指令 */
	public final void sendCommand(WasherPacket data, String processText) {
		ProgressDialog proDialog = ProgressDialog.show(this, "", processText);
		NetTasks.loadPreferences(this);
		String deviceId = ApplicationEx.getInstance().getApplianceCode();
		Log.d(WasherActivity.class.getName(), "新进程开启:sn=" + deviceId);
		data.setDevId(deviceId);
		// Same send path as the main screen: the device id is overwritten and replies go to this
		// activity's own handler.
		WasherRequest.sendRequest(handler, proDialog, this,
				ApplicationEx.getInstance().getApplianceChannelId(), "3",
				WasherProtocol.encodePacket(data));
	}

	/** 洗衣机状态 */
	WasherPacket washerState;
	/** 选择项 */
	int selectedText;
	/** 左边按钮 */
	Button leftButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.washer_main_list);
		titleView = (TextView) findViewById(R.id.Washer_H_Title);
		listView = (ListView) findViewById(R.id.washer_items);
		findViewById(R.id.Washer_H_RightButton).setVisibility(View.GONE);

		leftButton = (Button) findViewById(R.id.Washer_H_leftButton);
		leftButton.setText(getString(R.string.goback));
		leftButton
				.setOnClickListener(new WasherListFinishClickListener(this));

		Intent intent = this.getIntent();
		selectedText = intent.getIntExtra("selectItemText", 0);
		// selectItemText must be a valid string resource id; the default of 0 would make getString
		// throw.
		titleView.setText(getString(selectedText));

		switch (selectedText) {
		// For the appliance-type title, no status is decoded and no list is filled, so washerState
		// stays null until a later resume decodes it.
		case R.string.str_appliance_type:
			break;

		default:
			ApplianceStatus applianceStatus = DeviceUtils.loadStatus(this);
			Log.d(WasherActivity.class.getName(), "value=" + applianceStatus.getValue());
			washerState = WasherProtocol.decodePacket(applianceStatus.getValue());
			// Both extras default to 0 when absent; itemData is the string-array resource id whose
			// entries loadItems shows.
			itemData = intent.getIntExtra("selectItemData", 0);
			itemValue = intent.getIntExtra("selectItemValue", 0);
			Log.d(WasherListActivty.class.getName(), "itemData=" + itemData
					+ ",itemValue=" + itemValue);
			loadItems(itemData);
			break;
		}
	}

	/** 监听列表 */
	private AdapterView.OnItemClickListener itemClickListener = new WasherListItemClickListener(
			this);

	@Override
	protected void onResume() {
		super.onResume();
		ApplicationEx.getInstance().getApplianceName(this);
		if (!firstResume) {
			// Later resumes replace washerState with freshly decoded status, but the list is not
			// reloaded, so its rows still reflect the program at creation.
			ApplianceStatus applianceStatus = DeviceUtils.loadStatus(this);
			Log.d(WasherActivity.class.getName(), "value=" + applianceStatus.getValue());
			washerState = WasherProtocol.decodePacket(applianceStatus.getValue());
		} else {
			firstResume = !firstResume;
		}

		// 创建音频对象
		voiceOn = true;
		AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// In silent or vibrate mode no player is created and playSound stays quiet.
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
			// On IOException the player is released and set to null, so playSound skips playback.
			try {
				player.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
				fileDescriptor.close();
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

	MediaPlayer player;
	boolean voiceOn;
	private final MediaPlayer.OnCompletionListener completionListener = new WasherListCompletionListener(
			this);

	Handler handler = new WasherListHandler(this);
}

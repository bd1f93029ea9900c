/*
 * Option-list screen that sends washer packets and plays a short prompt sound. onCreate keeps the
 * screen open only for the appliance-type title. onResume prepares the sound and, from the second
 * resume on, decodes the stored device status. sendRequest shows a progress dialog and sends an
 * encoded packet whose replies go to the handler field.
 */
package com.js.power;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.js.bean.DeviceInfo;
import com.js.utility.DeviceUtils;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.WasherPacket;
import com.js.washer.protocol.WasherProtocol;
import com.js.washer.protocol.WasherRequest;

import java.io.IOException;

public class PowerJieDianListActivty extends Activity {
	int selectedItemText;
	int itemData;
	int itemValue;
	boolean voiceEnabled;// 播放语音
	Button backButton;
	TextView titleView;
	WasherPacket washerData;
	ListView itemList;

	/**
	 * Reads the LocalVoice flag from the preferences file named after the package, defaulting to
	 * true when it was never stored.
	 */
	public static boolean isLocalVoiceEnabled(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("LocalVoice", true);
	}

	// 语音开启且播放器已就绪时播放提示音
	static void playVoice(PowerJieDianListActivty activity) {
		// Plays only when onResume found the ringer in normal mode and the player was prepared.
		if (activity.voiceEnabled && activity.player != null) {
			activity.player.start();
		}
	}

	public final void sendRequest(WasherPacket dataPkt, String panelText) {
		ProgressDialog progressDlg;
		// The dialog is passed on with the request rather than dismissed here.
		progressDlg = ProgressDialog.show(this, "", panelText);
		NetTasks.loadPreferences(this);
		// 填上设备ID
		String devId = ApplicationEx.getInstance().getApplianceCode();
		// The packet is stamped with the appliance code before encoding, so the caller's packet
		// object is changed.
		dataPkt.setDevId(devId);
		WasherRequest.sendRequest(handler, progressDlg, this, ApplicationEx.getInstance().getApplianceChannelId(), "3",
				WasherProtocol.encodePacket(dataPkt));
	}

	/**
	 * Skips status decoding on the first resume only, so washerData stays unset until the activity
	 * resumes a second time.
	 */
	private boolean firstResume = true;
	private AdapterView.OnItemClickListener itemClickListener = new PowerListItemClickListener(this);

	Handler handler = new ResponseHandler(this);
	MediaPlayer player; // 播放器
	private final MediaPlayer.OnCompletionListener completionListener = new SeekToStartListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.washer_main_list);
		// 初始化对象
		titleView = (TextView) findViewById(R.id.Washer_H_Title);
		itemList = (ListView) findViewById(R.id.washer_items);
		findViewById(R.id.Washer_H_RightButton).setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.Washer_H_leftButton);
		backButton.setText(getString(R.string.goback));
		backButton.setOnClickListener(new BackClickListener(this));
		selectedItemText = this.getIntent().getIntExtra("selectItemText", 0);
		titleView.setText(getString(this.selectedItemText));// 设置标题显示
		// Only the appliance-type title keeps the screen open; any other title logs and finishes
		// at once. itemData and itemValue still hold 0 here, since onCreate sets neither.
		switch (selectedItemText) {
		case R.string.str_appliance_type:
			break;
		default:
			Log.d(PowerJieDianListActivty.class.getName(), "itemData=" + itemData + ",itemValue=" + itemValue);
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApplicationEx.getInstance().getApplianceName(this);

		if (!this.firstResume) {
			DeviceInfo deviceInfo = DeviceUtils.loadStatus(this);
			// 初始化设备
			washerData = WasherProtocol.decodePacket(deviceInfo.getData());
		} else this.firstResume = false;
		// 播放语音
		voiceEnabled = true;
		// voiceEnabled is reset to true on each resume and cleared when the ringer mode is
		// anything but normal.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 仅在正常铃声模式下播放
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) voiceEnabled = false;
		// The player is built once and reused across resumes; it is prepared synchronously from
		// the raw resource at one tenth volume.
		if (voiceEnabled && player == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(completionListener);
			AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.open);
			try {
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				// The descriptor is closed right after setDataSource, before preparing.
				fd.close();
				player.setVolume(0.1F, 0.1F);
				player.prepare();
			} catch (IOException e) {
				// On failure the player is released and set to null, so playVoice does nothing and
				// a later resume tries again.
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

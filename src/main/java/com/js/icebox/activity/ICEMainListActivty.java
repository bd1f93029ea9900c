/*
 * Runs a picker screen launched by ICEMainActivity.openItemList. onCreate reads a title string id
 * and a string-array id from the intent, loads the saved status into data, and fills listView with
 * one entry per array item, with taps handled by TempItemClickListener. When the array id is
 * str_icebox_fail, a fault query is sent instead, and its reply reaches ResponseHandler through
 * handler. onResume reloads the saved status after the first resume and prepares the confirmation
 * tone that playVoice starts.
 */
package com.js.icebox.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.js.utility.DeviceUtils;
import com.js.utility.ListModes;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;
import com.js.washer.protocol.WasherRequest;
import com.js.weather.ApplianceStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ICEMainListActivty extends Activity {

	TextView titleText;
	ListView listView;
	Button leftButton;
	/**
	 * Set by sendCommand to the type of the last request sent.
	 */
	MessageType command;

	/**
	 * String id of the title, taken from the selectItemText extra.
	 */
	int selectedText;

	/**
	 * From the selectItemValue extra; openItemList always passes 0.
	 */
	int itemValue;

	/**
	 * String-array id from the selectItemData extra, passed to loadItems.
	 */
	int itemData;

	DevInfo data = null;

	/**
	 * Skips the status reload on the first resume, since onCreate has just loaded it.
	 */
	private boolean m_bFirstResume = true;

	/**
	 * arrayId is a string-array resource id. Each entry's value is its 1-based position, so the third
	 * entry gets "3". str_icebox_fail is a string id, not an array, so it must be caught before
	 * getStringArray.
	 */
	private void loadItems(int arrayId) {
		if (arrayId != R.string.str_icebox_fail) {
			String array[] = getResources().getStringArray(arrayId);
			ArrayList list = new ArrayList();
			int k = array.length;
			for (int j = 0; j < k; j++) {
				HashMap hashmap = new HashMap();
				hashmap.put("name", array[j]);
				hashmap.put("value", String.valueOf(j + 1));
				list.add(hashmap);
			}

			DeviceListAdapter adapter = new DeviceListAdapter(this, list,
					ListModes.nameValue);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setDivider(null);
			adapter.notifyDataSetChanged();
		} else {
			// The fault query uses a fresh DevInfo rather than the saved state, and no adapter is
			// set, so the list stays empty.
			sendCommand(new DevInfo(), "查询故障信息",
					MessageType.MPT_QUERY_ERR_STATUS);
		}
	}

	/**
	 * Field initializers run at construction, so itemClickListener is set before loadItems uses
	 * it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TempItemClickListener(
			this);

	Handler handler = new ResponseHandler(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.washer_main_list);
		titleText = (TextView) findViewById(R.id.Washer_H_Title);
		listView = (ListView) findViewById(R.id.washer_items);

		Button button = (Button) findViewById(R.id.Washer_H_RightButton);
		// The picker shows no right-hand button.
		button.setVisibility(View.GONE);

		leftButton = (Button) findViewById(R.id.Washer_H_leftButton);
		leftButton.setText(getString(R.string.goback));
		leftButton.setOnClickListener(new ListBackClickListener(this));

		Intent intent = getIntent();
		// A missing selectItemText extra gives id 0, which getString cannot resolve, so the
		// launcher has to pass it.
		selectedText = intent.getIntExtra("selectItemText", 0);
		titleText.setText(getString(selectedText));
		// str_appliance_type returns before the saved status or any items are loaded, leaving the
		// list empty and data null until getDeviceState or a later resume fills it.
		switch (selectedText) {
		default:
			break;
		case R.string.str_appliance_type:
			return;
		}
		ApplianceStatus applianceStatus = DeviceUtils.loadStatus(this);
		Log.d(ICEMainActivity.class.getName(), "value=" + applianceStatus.getStatusData());
		this.data = IceBoxProtocol.parse(applianceStatus.getStatusData()).devInfo;
		itemData = intent.getIntExtra("selectItemData", 0);
		itemValue = intent.getIntExtra("selectItemValue", 0);
		Log.d(ICEMainListActivty.class.getName(), "itemData=" + itemData
				+ ",itemValue=" + itemValue);
		loadItems(itemData);
	}

	/**
	 * Same send path as ICEMainActivity.sendCommand, except that commandId is recorded in command
	 * and the reply goes to ResponseHandler; data gets the appliance code as its device id.
	 */
	public final void sendCommand(DevInfo data, String text,
			MessageType commandId) {
		command = commandId;
		ProgressDialog dlg = ProgressDialog.show(this, "", text);
		NetTasks.loadPreferences(this);
		String sn = ApplicationEx.getInstance().getApplianceCode();
		Log.d(ICEMainActivity.class.getName(), "新进程开启:sn=" + sn);
		data.setDevId(sn);
		Log.d(ICEMainActivity.class.getName(), "data=" + data.describe());
		WasherRequest.sendRequest(this.handler, dlg, this, ApplicationEx.getInstance()
				.getApplianceChannelId(), "4",
				IceBoxProtocol.build(commandId, data));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApplicationEx.getInstance().getApplianceName(this);
		// Later resumes reparse the saved status into data, replacing any edits held in memory.
		if (!m_bFirstResume) {
			ApplianceStatus applianceStatus = DeviceUtils.loadStatus(this);
			Log.d(ICEMainActivity.class.getName(), "value=" + applianceStatus.getStatusData());
			this.data = IceBoxProtocol.parse(applianceStatus.getStatusData()).devInfo;
		} else {
			m_bFirstResume = false;
		}
		// Any ringer mode other than normal turns the sound off.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sound = true;
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			sound = false;
		// The tone player is created once at volume 0.1 and rewound by completionListener after
		// each play; a failed load releases it and leaves it null.
		if (sound && player == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.open);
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

	/**
	 * Created in onResume; null when the ringer was not normal at that point or the tone failed to
	 * load.
	 */
	MediaPlayer player;

	/**
	 * Set in onResume from the ringer mode and read by playVoice.
	 */
	boolean sound;

	/**
	 * A missing LocalVoice key counts as on.
	 */
	public static boolean isLocalVoiceOn(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Activity.MODE_PRIVATE);
		boolean bLocalVoiceOn = sp.getBoolean("LocalVoice", true);
		return bLocalVoiceOn;
	}

	/**
	 * Plays the confirmation sound when the ringer was normal at the last resume and the player
	 * was prepared.
	 */
	static void playVoice(ICEMainListActivty activity) {
		if (activity.sound && activity.player != null) {
			activity.player.start();
		}
	}

	private final MediaPlayer.OnCompletionListener completionListener = new ListSeekToStartListener(
			this);

	/**
	 * Returns data, first creating an empty DevInfo if it is still null.
	 */
	final DevInfo getDeviceState() {
		if (data == null) {
			data = new DevInfo();
		}
		return data;
	}

}

/*
 * Holds one air-conditioner remote's settings as public int fields and packs them into byte frames
 * for the emitter. putState and putFunction each write one 6-byte frame at a given offset, ending
 * in a checksum of its first five bytes, and the public build methods place those frames side by
 * side. Callers change the fields first and build afterwards, because each frame copies the field
 * values at build time.
 */
package com.dalveria.ir.device;

/** 
* 機能				：赤外線リモコン(エアコン)の状態と送信コード作成
*
* コードはすべて6バイトのフレームから成り、エミッタはその長さで送り方を決める:
*   6バイト  状態フレーム(2回送信)
*   7バイト  キーフレーム(1回送信、7バイト目は送信しない終端)
*   12バイト 状態フレーム(2回) + 機能フレーム
*   18バイト 状態フレーム + 機能フレーム + 状態フレーム
*/
public class IrDevice {

	public String serial = "";		//リモコン名
	public String type = "";		//リモコン型番
	public int applianceType = 0;	//機器種別(状態フレームのアドレス)
	public int windType = 0;		//風速種別
	public int keyType = 0;			//キー種別(キーフレームのアドレス)

	public int irFrequency = 38000;	//キャリア周波数

	public int power = 0;			//電源 0:OFF 1:ON
	public int powerState = 0;		//キー送信時の電源状態
	public int mode = 1;			//1:自動 2:冷房 3:除湿 4:暖房 5:送風
	public int fanSpeed = 0;		//風速 0:自動 1～6
	public int temperature = 26;	//設定温度(17～30)
	public int swing = 0;			//スイング
	public int timer = 0;			//タイマー(30分単位)
	public int timerMode = 0;		//0:なし 1:ONタイマー 2:OFFタイマー
	public int timerValue = -1;		//タイマー値(30分単位、-1:なし)

	public int turbo = 0;			//強力
	public int sleep = 0;			//睡眠
	public int quiet = 0;			//静音
	public int purify = 0;			//清新
	public int breeze = 0;			//睿风
	public int auxHeat = 0;			//電気補助ヒーター
	public int drying = 0;			//乾燥
	public int powerSaving = 0;		//省電力

	public IrDevice(String name, String type, int applianceType, int windType, int keyType) {
		this.serial = name;
		this.type = type;
		this.applianceType = applianceType;
		this.windType = windType;
		this.keyType = keyType;
	}

	/* ************************************************
	 * @フレームのチェックサム(先頭5バイトの和)
	 ***************************************************/
	private static byte checksum(byte[] frame, int offset) {
		// Adds the five bytes as unsigned values and keeps the low 8 bits; for the default state
		// A0 10 09 3F 00, the sum 248 gives 0xF8.
		int sum = 0;
		for (int i = 0; i < 5; i++) {
			sum += frame[offset + i] & 0xFF;
		}
		return (byte)sum;
	}

	/* ************************************************
	 * @状態フレーム(6バイト)を offset から書き込む
	 ***************************************************/
	private void putState(byte[] frame, int offset) {
		frame[offset] = (byte)(0xA0 | (applianceType & 0x0F));
		// Each field is masked to its bit width, so out-of-range values wrap; with 3 bits for mode
		// and 4 for fanSpeed, mode 5 with speed 6 gives 0x56.
		frame[offset + 1] = (byte)(((power & 0x01) << 7) | ((mode & 0x07) << 4) | (fanSpeed & 0x0F));
		// Temperature is stored as an offset from 17 in 5 bits: 26 gives 9 and 30 gives 13, while
		// 16 wraps to 31.
		frame[offset + 2] = (byte)(((swing & 0x01) << 7) | ((temperature - 17) & 0x1F));
		// timerValue -1 masks to 0x3F, and 48 (24 hours) still fits in the 6 bits.
		frame[offset + 3] = (byte)(((timerMode & 0x03) << 6) | (timerValue & 0x3F));
		// Each flag takes one bit, from turbo at bit 0 up to powerSaving at bit 7; only the low
		// bit of each field counts.
		frame[offset + 4] = (byte)((turbo & 0x01)
				| ((sleep & 0x01) << 1)
				| ((quiet & 0x01) << 2)
				| ((purify & 0x01) << 3)
				| ((breeze & 0x01) << 4)
				| ((auxHeat & 0x01) << 5)
				| ((drying & 0x01) << 6)
				| ((powerSaving & 0x01) << 7));
		frame[offset + 5] = checksum(frame, offset);
	}

	/* ************************************************
	 * @機能フレーム(6バイト)を offset から書き込む
	 ***************************************************/
	private static void putFunction(byte[] frame, int offset, int function, int onOff) {
		frame[offset] = (byte)0xC0;
		frame[offset + 1] = (byte)function;
		frame[offset + 2] = (byte)onOff;
		// Bytes 3 and 4 repeat function and onOff as bitwise complements; for example, function 6
		// gives 0xF9.
		frame[offset + 3] = (byte)~function;
		frame[offset + 4] = (byte)~onOff;
		frame[offset + 5] = checksum(frame, offset);
	}

	/* ************************************************
	 * @状態コード作成
	 ***************************************************/
	public final byte[] buildStateData() {
		byte[] data = new byte[6];
		putState(data, 0);
		return data;
	}

	/* ************************************************
	 * @キーコード作成
	 * @param key キー番号(7:電源)
	 * @param state キーの状態
	 ***************************************************/
	public final byte[] buildKeyData(int key, int state) {
		byte[] data = new byte[7];
		data[0] = (byte)(0xB0 | (keyType & 0x0F));
		data[1] = (byte)key;
		data[2] = (byte)state;
		data[3] = (byte)~key;
		data[4] = (byte)~state;
		data[5] = checksum(data, 0);
		data[6] = 0;
		return data;
	}

	/* ************************************************
	 * @機能コード作成(状態フレームの後に機能フレーム)
	 * @param function 1:清新 3:睿风 4:電気補助ヒーター 5:乾燥
	 * @param onOff 1:ON 0:OFF
	 ***************************************************/
	public final byte[] buildFunctionCode(int function, int onOff) {
		byte[] data = new byte[12];
		putState(data, 0);
		putFunction(data, 6, function, onOff);
		return data;
	}

	/* ************************************************
	 * @省電力コード作成(状態、省電力機能、状態)
	 ***************************************************/
	public final byte[] buildPowerSavingCode() {
		byte[] data = new byte[18];
		putState(data, 0);
		// Function 6 carries the current powerSaving value, which both state frames also hold in
		// bit 7 of their fifth byte.
		putFunction(data, 6, 6, powerSaving);
		putState(data, 12);
		return data;
	}

}

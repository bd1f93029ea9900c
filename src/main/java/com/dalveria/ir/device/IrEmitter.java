package com.dalveria.ir.device;

import android.content.Context;

/** 
* 機能				：赤外線エミッタ(各メーカー送信部の共通親クラス)
*/
public abstract class IrEmitter {

	/* ************************************************
	 * @エミッタ初期化
	 * @return 1:使用可能 / それ以外:使用不可
	 ***************************************************/
	abstract int init(Context ctx);

	/* ************************************************
	 * @赤外線データ送信
	 * @param frequency キャリア周波数(Hz)
	 * @param ir_data 送信データ
	 ***************************************************/
	abstract int send(int frequency, byte[] ir_data);

}

/*
 * Adds a row id to IrDevice; IRCtrlMainActivity.onResume tells saved remotes apart from its
 * default remote by this type.
 */
package com.dalveria.ir.device;

/** 
* 機能				：登録済み赤外線リモコン(IRDEV_LIST_2 の1行)
*/
public final class IrAppliance extends IrDevice {

	public int fileIndex = 0;	//行ID

	public IrAppliance(String name, String commonType, int applianceType, int windType, int keyType) {
		super(name, commonType, applianceType, windType, keyType);
	}

}

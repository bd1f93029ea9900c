/*
 * Closes the option dialog from its positive button after first setting the dialog's private
 * showing flag back to true.
 */
package com.dalveria.ir.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 機能ダイアログを閉じる。IrOptionClickListener が止めた自動クローズを元に戻してから閉じる。
 */
final class IrOptionCloseListener implements DialogInterface.OnClickListener {
	final IRCtrlMainActivity activity;

	IrOptionCloseListener(IRCtrlMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try{
			// mShowing is looked up on the dialog's superclass; if the lookup or the write fails,
			// the stack trace is printed and dismiss still runs.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);field.set(dialog, true);
		}catch(Exception e){e.printStackTrace();}
		dialog.dismiss();
	}

}

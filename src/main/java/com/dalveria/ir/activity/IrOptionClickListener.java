/*
 * Reacts to toggling one of five options in a multi-choice dialog. It checks the unit's power and
 * mode in activity.acState, updates its flags, then builds one IR code, sends it through the
 * activity and redraws. Each option index picks a function number for acState.buildFunctionCode,
 * except option 4, whose -2 marker calls buildPowerSavingCode instead. A rejected toggle returns
 * early, usually after a toast, so no code is sent and refreshUi is not called.
 */
package com.dalveria.ir.activity;

import android.content.DialogInterface;

import com.js.activity.ApplicationEx;
import com.js.utility.ToastHelper;

import java.lang.reflect.Field;

final class IrOptionClickListener implements DialogInterface.OnMultiChoiceClickListener {
	final IRCtrlMainActivity activity;
	IrOptionClickListener(IRCtrlMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Default function number; option 1 keeps it, so switching breeze off still sends function
		// 3 with value 0.
		int function = 3;
		byte[] code = null;
		
		// 阻止对话框在点击选项后自动关闭
		try{
			// Looks up the private mShowing field on the dialog's superclass and sets it to false
			// by reflection; if the lookup fails, the exception is printed and the click is still
			// handled.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);field.set(dialog, false);
		}catch(Exception e){e.printStackTrace();}
		
		switch(which)
		{
		case 0://kz_qingxin
			if (ApplicationEx.getSelectedIndex() != 2)//高级型空调做此判断.
			{
				ToastHelper.show(this.activity, "\u51c0\u5316\u529f\u80fd\u53ea\u5728\u9ad8\u7ea7\u578b\u7684\u7a7a\u8c03\u4e0a\u6709\u6548.");
				return;
			}
			
			activity.acState.purify = (isChecked ? 1 : 0);
			function = 1;
			break;
		case 1://kz_xifeng
			if ((0 == activity.acState.power) || (2 != activity.acState.mode))
			{
				ToastHelper.show(this.activity, "\u777f\u98ce\u529f\u80fd\u53ea\u5728\u5f00\u673a\u72b6\u6001\uff0c\u8bbe\u5b9a\u6a21\u5f0f\u4e3a\u5236\u51b7\u6a21\u5f0f\u65f6\u6709\u6548.");
				return;
			}
			
			activity.acState.breeze = (isChecked ? 1 : 0);
			if (1 == activity.acState.breeze)
			{//如果睿风开启, 则风速转成6档位, 其余相关状态清零
				activity.acState.fanSpeed = 6;
				activity.acState.turbo = 0;
				activity.acState.powerSaving = 0;
				activity.acState.quiet = 0;
				activity.acState.sleep = 0;
				activity.acState.swing = 0;
				function = 3;
			} 
			break;
		case 2://kz_dianfure
			function = 4;
			if ((1 != activity.acState.mode) && (4 != activity.acState.mode)) //自动与制热模式下才可做电辅热处理
			{
				ToastHelper.show(this.activity, "\u7535\u8f85\u70ed\u529f\u80fd\u53ea\u5728\u81ea\u52a8\u548c\u5236\u70ed\u6a21\u5f0f\u4e0b\u6709\u6548.");
				return;
			}
			
			activity.acState.auxHeat = (isChecked ? 1 : 0);	
			// auxHeat is set before the power check and reset to 0 when the unit is off, so the
			// flag stays off and nothing is sent.
			if (0 == activity.acState.power)	//关机模式下不支持电辅热模式
			{
				ToastHelper.show(this.activity, "\u5173\u673a\u72b6\u6001\u4e0b\u4e0d\u652f\u6301\u7535\u8f85\u70ed\u529f\u80fd.");
				activity.acState.auxHeat = 0;
				return;
			}
			break;
		case 3://kz_ganzao, 抽湿、制冷模式下支持此功能
			function = 5;
			if ((2 != activity.acState.mode) && (3 != activity.acState.mode))
			{
				ToastHelper.show(this.activity, "\u5e72\u71e5\u529f\u80fd\u53ea\u5728\u5236\u51b7\u6a21\u5f0f\u548c\u62bd\u6e7f\u6a21\u5f0f\u4e0b\u6709\u6548.");
				return;
			}
			
			int oldDrying = activity.acState.drying;
			// With power off, a code is sent only when drying was 1 and the box is cleared: drying
			// 1 plus uncheck falls through and sends function 5 with value 0, while drying 0 or a
			// check returns with drying 0.
			if (0 == activity.acState.power)	//关机状态下干燥标志清零
			{	
				if (0 == oldDrying)
				{
					activity.acState.drying = 0;
					return;
				}
				
				if (isChecked)
				{
					activity.acState.drying = 0;
					return;
				}
				
				activity.acState.drying = 0;
				isChecked = false;
			}
			
			activity.acState.drying = (isChecked ? 1 : 0);
			break;
		case 4://kz_shengdian
			if (0 == activity.acState.power)
			{
				ToastHelper.show(this.activity, "\u5173\u673a\u72b6\u6001\u4e0b\u4e0d\u652f\u6301\u7701\u7535\u529f\u80fd.");
				return;
			}
			
			if ((5 == activity.acState.mode) || (3 == activity.acState.mode)) //抽湿和送风模式下不支持省电功能.
			{
				ToastHelper.show(this.activity, "\u62bd\u6e7f\u548c\u9001\u98ce\u6a21\u5f0f\u4e0d\u652f\u6301\u7701\u7535\u529f\u80fd.");
				return;
			}
			activity.acState.powerSaving = (isChecked ? 1 : 0);
			
			// The -2 marker routes to buildPowerSavingCode below; turning saving on also forces
			// fan speed 6 and clears turbo, quiet, breeze and sleep.
			function = -2;
			if (isChecked)
			{
				activity.acState.powerSaving = 1;
				activity.acState.fanSpeed = 6;
				activity.acState.turbo = 0;
				activity.acState.quiet = 0;
				activity.acState.breeze = 0;
				activity.acState.sleep = 0;
			}
			else
			{
				activity.acState.powerSaving = 0;
			}
			break;
		default:
			function = -1;
			break;
		}
		
		if (function == -2)
		{
			code = activity.acState.buildPowerSavingCode();
		}
		else
		{
			code = activity.acState.buildFunctionCode(function, isChecked ? 1 : 0);
		}
		// Sends on the carrier frequency stored in acState, then redraws from the updated state.
		activity.sendIrCode(activity.acState.irFrequency, code);
		activity.refreshUi();
	}

}

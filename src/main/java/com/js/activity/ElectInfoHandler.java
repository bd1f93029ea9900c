/*
 * Shows the result of the air-conditioner power query on ElectInfoActivity. What 0 resets the
 * network-anomaly counter and shows a success toast. If an AirConditionerResponse is attached, it
 * copies the excess, used, total and target power into the activity's fields and displays three of
 * them. What 3004 raises the login-timeout dialog, and any other code only shows the failure toast
 * instead of going through ErrorCodeUtil.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.weather.AirConditionerResponse;

final class ElectInfoHandler extends Handler {

    final ElectInfoActivity activity;
    ElectInfoHandler( ElectInfoActivity activity){
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            ApplicationEx.networkAnomalyCounter = 0;
            // 显示文字
            String text = activity
                    .getString(R.string.the_query_operation_power_current_room_air_conditioning_success);
            ToastHelper.showToast(activity, text);

            // 从响应中获取
            if (msg.obj != null) {
                AirConditionerResponse response = (AirConditionerResponse) msg.obj;
                // 过度用电量
                activity.excessPower = response.getExcessPower();
                activity.usedPower = response.getUsedPower();
                // 累计用电
                activity.totalPower = response.getTotalPower();
                // 目标用电量
                activity.targetPower = response.getTargetPower();

                // 今日使用用电量
                activity.usedPowerText.setText(activity.usedPower);
                // 目标用电量
                activity.targetPowerText.setText(activity.targetPower);
                // 过度用电电量
                activity.excessPowerText.setText(activity.excessPower);
            }
        } else if (msg.what == 3004) {
            // 登陆超时
            ApplicationEx app = ApplicationEx.getInstance();
            app.showConfirmDialog(activity, activity.getString(R.string.prompt), activity
                    .getString(R.string.exit_login_timeout), true, LoginActivity.class);
        } else {
            // 显示文字
            String text = activity
                    .getString(R.string.the_query_operation_power_current_room_air_conditioning_failure);
            ToastHelper.showToast(activity, text);
        }
    }

}

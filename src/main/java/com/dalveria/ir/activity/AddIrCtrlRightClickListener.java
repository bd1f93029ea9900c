/*
 * Checks the name and model fields of AddIRCtrlActivity, inserts one remote row and reloads the
 * shared remote list. It then goes back to EditIRDevListActivity, so the edit screen is shown only
 * after the reload.
 */
package com.dalveria.ir.activity;

import android.view.View;

import com.js.activity.ApplicationEx;
import com.js.utility.DatabaseHelper;
import com.js.utility.ToastHelper;

/**
 * 機能			:名前と型番を IRDEV_LIST_2 に登録し、編集画面へ戻る
 */
final class AddIrCtrlRightClickListener implements View.OnClickListener {

    final AddIRCtrlActivity activity;

    AddIrCtrlRightClickListener(AddIRCtrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed first, so input of only spaces counts as empty; the name is
        // checked first, so each tap shows at most one message.
        String name = activity.deviceNameEdit.getText().toString().trim();
        String type = activity.irTypeInput.getText().toString().trim();

        if (name.length() == 0) {
            ToastHelper.show(activity, "\u8bf7\u8f93\u5165\u9065\u63a7\u5668\u540d\u79f0.");    //请输入遥控器名称.
            return;
        }
        if (type.length() == 0) {
            ToastHelper.show(activity, "\u8bf7\u8f93\u5165\u9065\u63a7\u5668\u578b\u53f7.");    //请输入遥控器型号.
            return;
        }

        // 登録
        DatabaseHelper db = new DatabaseHelper();
        // Only name and model come from the user; appliance_type, wind_type and key_type are
        // stored as 0 and status as "1".
        db.execSql(activity,
                "INSERT INTO IRDEV_LIST_2(name,common_type,appliance_type,wind_type,key_type,status) VALUES(?,?,?,?,?,?)",
                new Object[] {name, type, 0, 0, 0, "1"});
        db.close();

        // 一覧を読み直す
        ApplicationEx.loadIrApplianceList(activity);
        ToastHelper.show(activity, "\u9065\u63a7\u5668\u6dfb\u52a0\u6210\u529f.");    //遥控器添加成功.

        ApplicationEx.startActivityClearTop(activity, EditIRDevListActivity.class);
    }
}

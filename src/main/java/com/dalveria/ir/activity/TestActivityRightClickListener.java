/*
 * Clears the test state with resetTestMode and resetSendCount, then opens AddIRCtrlActivity
 * through the activity's openActivity, so a later test run starts from the beginning.
 */
package com.dalveria.ir.activity;

import android.view.View;

/**
 * 機能			:テストを終えて手動追加画面へ(入力した名前を渡す)
 */
final class TestActivityRightClickListener implements View.OnClickListener {

    final AddIRCtrlWithTestActivity activity;

    TestActivityRightClickListener(AddIRCtrlWithTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddIRCtrlWithTestActivity.resetTestMode(activity);
        AddIRCtrlWithTestActivity.resetSendCount(activity);
        activity.openActivity(activity, AddIRCtrlActivity.class);
    }
}

/*
 * Builds the test frame for the current testMode and starts sending it. The mode changes only when
 * TestActivityResultHandler sees the send finish, so taps before then repeat the same mode.
 */
package com.dalveria.ir.activity;

import android.view.View;

/**
 * 機能			:現在のテストモードのテストデータを送信
 */
final class TestActivityTestClickListener implements View.OnClickListener {

    final AddIRCtrlWithTestActivity activity;

    TestActivityTestClickListener(AddIRCtrlWithTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddIRCtrlWithTestActivity.startTest(activity,
                AddIRCtrlWithTestActivity.buildTestData(activity.testMode));
    }
}

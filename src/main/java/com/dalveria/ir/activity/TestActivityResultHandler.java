/*
 * Receives the send result for AddIRCtrlWithTestActivity and moves activity.testMode on, so the
 * next test tap sends the next test frame.
 */
package com.dalveria.ir.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * 機能			:テストデータ送信結果
 * -1 は送信失敗、0 は送信終了(失敗時も -1 の後に届く)。
 * 送信が終わるたびに次のテストへ進む: 1(電源ON) → 0(電源OFF) → 2(状態) → 1 ...
 */
final class TestActivityResultHandler extends Handler {

    final AddIRCtrlWithTestActivity activity;

    TestActivityResultHandler(AddIRCtrlWithTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A -1 only shows the failure message; the header reset and the mode change wait for the 0
        // that follows.
        if (msg.what == -1) {
            ToastHelper.show(activity, "\u6d4b\u8bd5\u6570\u636e\u53d1\u9001\u5931\u8d25.");    //测试数据发送失败.
        } else if (msg.what == 0) {
            activity.headLayout.setBackgroundResource(R.drawable.navsetup);

            // Example: testMode 1 becomes 0, 0 becomes 2, and 2 or any other value goes through
            // resetTestMode.
            if (activity.testMode == 1) {
                activity.testMode = 0;
            } else if (activity.testMode == 0) {
                activity.testMode = 2;
            } else {
                AddIRCtrlWithTestActivity.resetTestMode(activity);
            }
        }
    }
}

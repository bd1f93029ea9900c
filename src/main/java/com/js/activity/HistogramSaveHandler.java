/*
 * Handles the reply to a histogram save request, keyed on msg.arg1 rather than msg.what. It first
 * dismisses any open progress dialog and notifies the activity. Arg1 0 then waits 500 ms, stores
 * silentMode in the package-named preferences and calls saveCurve. Arg1 3004 shows the
 * login-timeout dialog, and any other value shows the sleep-curve failure toast.
 */
package com.js.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class HistogramSaveHandler extends Handler {
    final HistogramActivity activity;

    HistogramSaveHandler(HistogramActivity activity) {
        this.activity =activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 关闭进度条
        if (activity.progressDialog != null) {          
            activity.progressDialog.dismiss();
            // onProgressDismissed is called only when a dialog existed, and always right after it
            // is dismissed.
            activity.onProgressDismissed();
        }

        // 错误代码：0：正确
        switch (msg.arg1) {
        case 0:
            ApplicationEx.networkAnomalyCounter = 0;
            try {
                // The sleep blocks the thread this handler runs on, and an interrupt returns
                // early, skipping both the preference write and saveCurve.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            SharedPreferences.Editor editor = activity.getSharedPreferences(
                    activity.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putBoolean("silentMode", activity.silentMode);
            // commit writes synchronously, so silentMode is stored before saveCurve runs.
            editor.commit();

            // 保存设置
            activity.saveCurve();
            break;
        case 3004:
            String strMsg = activity.getString(R.string.exit_login_timeout);
            ApplicationEx app = ApplicationEx.getInstance();
            app.showConfirmDialog(activity, activity
                    .getString(R.string.prompt), strMsg, true, LoginActivity.class);
            break;
        default:
            // 设置睡眠曲线失败
            ToastHelper.showToast(activity, activity.getString(R.string.set_the_sleeping_curve_failure));
            break;
        }

    }
}

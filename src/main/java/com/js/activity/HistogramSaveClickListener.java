/*
 * Starts saving the histogram curve. After activity.prepareSave, it reads the cosy sleep mode
 * through DeviceUtils. If mode "1", "2" or "3" is set, it asks for confirmation first:
 * HistogramConfirmListener then calls confirmSave, and HistogramCancelListener only closes the
 * dialog. Any other mode, including null, goes straight to saveCurve.
 */
package com.js.activity;

import android.app.AlertDialog;
import android.view.View;

import com.js.utility.DeviceUtils;
import com.js.vandelo_domestic.R;

// 保存柱状图
final class HistogramSaveClickListener implements View.OnClickListener {

    final HistogramActivity activity;
    
    HistogramSaveClickListener( HistogramActivity activity){
        this.activity = activity;
    }
    
    public void onClick( View v){

        // prepareSave runs before the mode check, so it has already run even if the user later
        // cancels the prompt.
        activity.prepareSave();

        // 睡眠模式
        String cosySleepMode = DeviceUtils.getCosySleepMode(activity);
        // 如果有预置模式，提示是否取消
        if ("1".equals(cosySleepMode) || "2".equals(cosySleepMode)
                || "3".equals(cosySleepMode)) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.prompt)).setMessage(
                            activity.getString(R.string.prompt4))
                    .setPositiveButton(activity
                            .getString(R.string.confirm),
                            new HistogramConfirmListener(this)).setNegativeButton(
                            activity.getString(R.string.cancel),                                    
                            new HistogramCancelListener(this)).show();
        } else {
            activity.saveCurve();
        }
    }
    
}

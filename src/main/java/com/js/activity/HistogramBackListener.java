/*
 * Back button listener for HistogramActivity; each click finishes the activity and returns to the
 * previous screen.
 */
package com.js.activity;

import android.view.View;

// 返回按钮监听
final class HistogramBackListener implements View.OnClickListener {

    final HistogramActivity activity;
    
    HistogramBackListener(HistogramActivity activity){
        this.activity= activity;
    }
    
    public void onClick(View v) {
        // 回到上一个界面
        activity.finish();
    }
}

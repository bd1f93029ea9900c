/*
 * Closes AddIRCtrlActivity on tap without saving anything and returns to the screen that launched
 * it.
 */
package com.dalveria.ir.activity;

import android.view.View;

/**
 * 機能			:赤外線リモコン一覧へ戻る
 */
final class AddIrCtrlLeftClickListener implements View.OnClickListener {

    final AddIRCtrlActivity activity;

    AddIrCtrlLeftClickListener(AddIRCtrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

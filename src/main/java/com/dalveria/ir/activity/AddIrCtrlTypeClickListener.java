/*
 * Opens the model field's suggestion list on tap through showDropDown, instead of waiting for
 * typed text to bring it up.
 */
package com.dalveria.ir.activity;

import android.view.View;

/**
 * 機能			:型番入力欄のタップで候補一覧を表示
 */
final class AddIrCtrlTypeClickListener implements View.OnClickListener {

    final AddIRCtrlActivity activity;

    AddIrCtrlTypeClickListener(AddIRCtrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.irTypeInput.showDropDown();
    }
}

/*
 * Finishes EditIRDevListActivity on tap, leaves the selected remote unchanged and returns to the
 * previous screen.
 */
package com.dalveria.ir.activity;

import android.view.View;

// 赤外線リモコン一覧へ戻る
final class EditDevListBackClickListener implements View.OnClickListener {

    final EditIRDevListActivity activity;

    EditDevListBackClickListener(EditIRDevListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

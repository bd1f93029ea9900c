/*
 * Opens AddIRCtrlWithTestActivity through EditIRDevListActivity.launch when the add button is
 * tapped, which starts adding a remote by testing first.
 */
package com.dalveria.ir.activity;

import android.view.View;

// リモコン追加(テスト画面)
final class EditDevListAddClickListener implements View.OnClickListener {

    final EditIRDevListActivity activity;

    EditDevListAddClickListener(EditIRDevListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditIRDevListActivity.launch(activity, AddIRCtrlWithTestActivity.class);
    }
}

/*
 * Makes the tapped row the active remote, both in memory and in saved preferences, then closes the
 * list so IRCtrlMainActivity.onResume picks it up.
 */
package com.dalveria.ir.activity;

import android.view.View;
import android.widget.AdapterView;

import com.js.activity.ApplicationEx;

// タップしたリモコンを使用するリモコンにして一覧へ戻る
final class EditDevListItemClickListener implements AdapterView.OnItemClickListener {

    final EditIRDevListActivity activity;

    EditDevListItemClickListener(EditIRDevListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a position past the end of the remote list is ignored, and the screen stays
        // open.
        if (position < ApplicationEx.getIrApplianceList().size()) {
            ApplicationEx.setSelectedIndex(position);
            ApplicationEx.getInstance().saveLastSelectedIndex(position);
            activity.finish();
        }
    }
}

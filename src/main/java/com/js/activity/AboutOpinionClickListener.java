/*
 * Handles the submit tap on the opinion screen: it reads the opinion and contact text from the
 * activity's edit fields, shows a progress dialog, and passes that dialog and the activity's
 * handler to AboutOpinionActivity.submitOpinion, whose reply goes to that handler.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * 处理提交按钮的监听事件
 * 
 */
final class AboutOpinionClickListener implements View.OnClickListener{

    final AboutOpinionActivity activity;

    AboutOpinionClickListener( AboutOpinionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ProgressDialog progressDialog = null;
        
        String loading = activity.getString(R.string.collect_advise );
        String opinion = activity.opinionEdit.getText().toString();
        String contact = activity.contactEdit.getText().toString();

        // An empty opinion stops here with a toast before any dialog appears, so nothing is
        // submitted; the contact text may be empty.
        if(opinion.length()<=0){
            ToastHelper.showToast(activity, "请填写您的意见或建议.");
            return;
        }

        progressDialog = ProgressDialog.show(activity, "", loading);

        AboutOpinionActivity.submitOpinion(progressDialog, activity.handler, activity, opinion, contact);
    }

}

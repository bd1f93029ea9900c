/*
 * Receives the opinion-submission result on the handler's thread: what 0 thanks the user with a
 * toast and closes the screen, and any other what code goes to ErrorCodeUtil.showError while the
 * screen stays open.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

//处理返回信息
final class AboutOpinionHandler extends Handler {

    final AboutOpinionActivity activity;
    
    AboutOpinionHandler( AboutOpinionActivity activity){
        this.activity = activity;
    }

    public void handleMessage(Message msg){
        super.handleMessage(msg);
        switch(msg.what){
        //处理正确的信息，并关闭界面
        case 0:
            String strText = activity.getString(R.string.thank_you_advise);
            ToastHelper.showToast(activity,strText);
            
            activity.finish();
            break;
            
        default:
            //消息
            ErrorCodeUtil.showError(activity, msg.what);
            break;
        }
    }
}

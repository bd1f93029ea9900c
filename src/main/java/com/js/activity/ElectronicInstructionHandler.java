/*
 * Handler for ElectronicInstructionActivity. It checks that its thread is not interrupted, but its
 * switch has no cases, so every message only reaches the base Handler.handleMessage.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

final class ElectronicInstructionHandler extends Handler {

    final  ElectronicInstructionActivity activity;
    
    ElectronicInstructionHandler( ElectronicInstructionActivity activity){
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {

            }
        }
        super.handleMessage(msg);
    }
}

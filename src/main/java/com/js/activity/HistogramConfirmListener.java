/*
 * Positive-button handler for the save prompt: it dismisses the dialog, then calls confirmSave on
 * the activity reached through the HistogramSaveClickListener that created it.
 */
package com.js.activity;

import android.content.DialogInterface;

final class HistogramConfirmListener implements android.content.DialogInterface.OnClickListener{

    final HistogramSaveClickListener listener;
    
    HistogramConfirmListener( HistogramSaveClickListener listener ){
        this.listener = listener;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        listener.activity.confirmSave();
        
    }
}

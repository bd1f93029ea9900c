/*
 * Negative-button handler for the save prompt built by HistogramSaveClickListener: it only
 * dismisses the dialog, so confirmSave is not called.
 */
package com.js.activity;

import android.content.DialogInterface;

final class HistogramCancelListener  implements android.content.DialogInterface.OnClickListener{

    final HistogramSaveClickListener listener;
    
    HistogramCancelListener( HistogramSaveClickListener listener){
        this.listener = listener;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * WebViewClient for the instruction page: when a page finishes loading it sends an empty message 1
 * to the activity's handler, and every link is handed to activity.overrideUrlLoading.
 */
package com.js.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ElectronicInstructionWebViewClient extends WebViewClient {

    final ElectronicInstructionActivity activity;
    
    ElectronicInstructionWebViewClient( ElectronicInstructionActivity activity ){
        this.activity = activity;
    }
    
    public void onPageFinished(WebView view, String url) {

        activity.handler.sendEmptyMessage(1);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.overrideUrlLoading(view, url);
        // Returning true stops the WebView from loading the URL itself and leaves navigation to
        // the activity.
        return true;
    }
}

/*
 * Thread whose run calls loadUrl with the WebView and URL captured at construction; the activity
 * reference is kept, but run uses only the view and the URL.
 */
package com.js.activity;

import android.webkit.WebView;

//辅助处理URL加载
final class WebLoadThread extends Thread {
    private final WebView view;
    private final String url;

    final ElectronicInstructionActivity activity;
    
    WebLoadThread( ElectronicInstructionActivity activity, WebView view, String url) {
        this.activity = activity;
        
        this.view = view;
        this.url = url;
    }

    public void run() {
        view.loadUrl(url);
    }
}

/*
 * Sends a feedback text and a contact string to a server on a background thread, then reports a
 * numeric result through a Handler and dismisses the progress dialog. The caller builds the thread
 * with the dialog already shown and calls start(). run() posts the request, parses the reply with
 * AboutOpinionActivity.parseResponse, and passes the parsed code to ErrorCodeUtil.sendWhat.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.js.network.HttpHelper;
import com.js.utility.ErrorCodeUtil;
import com.js.xmlmessage.XmlRequestBuilder;

final class AdviseSubmitThread
  extends Thread
{
  private final ProgressDialog progressDialog;
  private final String content;
  private final String contact;
  private final Context context;
  private final Handler handler;

  AdviseSubmitThread(ProgressDialog dialog, String content, String contact, Context context, Handler handler)
  {
    this.progressDialog = dialog;
    this.content = content;
    this.contact = contact;
    this.context = context;
    this.handler = handler;
  }

  public final void run()
  {
    try
    {
      // The base URL can be overridden with the vandelo.cloud.url system property, and the
      // built-in default is used otherwise.
      String url = System.getProperty("vandelo.cloud.url", "https://203.0.113.10:8443/V2/") + "advise/submit";
      // Both values are URI-encoded before they go into the XML body.
      String params = XmlRequestBuilder.buildFeedbackRequest(Uri.encode(content), Uri.encode(contact));
      String response = HttpHelper.sendControlRaw(context, url, params);
      // The result stays -1 when the reply is null or blank, when parsing returns null, or when
      // the code is not numeric, for example "abc".
      int result = -1;
      if ((response != null) && (response.trim().length() > 0))
      {
        ApiResponse apiResponse = AboutOpinionActivity.parseResponse(response.getBytes());
        if (apiResponse != null)
        {
          try
          {
            result = Integer.parseInt(apiResponse.code);
          }
          catch (NumberFormatException ex)
          {
            result = -1;
          }
        }
      }

      ErrorCodeUtil.sendWhat(handler, result);
    }
    finally
    {
      // Placed in finally so the dialog closes even when the request or the parsing throws.
      progressDialog.dismiss();
    }
  }
}

/*
 * Keeps everything the click needs as final fields set when the dialog is built: context is what
 * starts the screen, and cls names it.
 */
package com.js.activity;

import android.content.Context;
import android.content.DialogInterface;

/**
 * OK button of ApplicationEx.showConfirmDialog. It closes the dialog and, when page is set, opens
 * cls on top of a cleared task.
 */
final class OkClickListener implements DialogInterface.OnClickListener
{
  // field(s)
  final ApplicationEx application;
  private final boolean page;
  private final Class cls;
  private final Context context;

  OkClickListener(final ApplicationEx application, final boolean page, final Class cls,
      final Context context)
  {
    super();
    this.application = application;
    this.page = page;
    this.cls = cls;
    this.context = context;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
    // Without page the dialog only informs, and the current screen stays.
    if(page)
    {
      // The dialog is dismissed before this point, so it closes whether or not a screen opens.
      ApplicationEx.startActivityClearTop(context, cls);
    }
  }
}
